/*
 * Maps the onboarding flag to Main when complete, otherwise to Onboarding.
 */
package com.telrobex.bookkeeping.ui.viewmodel

fun resolveAppGate(onboardingComplete: Boolean): AppGate =
    if (onboardingComplete) AppGate.Main else AppGate.Onboarding
