package com.telrobex.bookkeeping.ui.viewmodel

/**
 * Where the cold start should place the user.
 */
enum class AppGate {
    Onboarding,
    Main,
    /**
     * Chosen by BootstrapViewModel.gate whenever the session is null.
     */
    Login,
}
