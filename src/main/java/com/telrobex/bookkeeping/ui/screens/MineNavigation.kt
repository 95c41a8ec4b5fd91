/*
 * Groups Mine navigation callbacks; each defaults to a no-op lambda, so callers supply only those
 * they use.
 */
package com.telrobex.bookkeeping.ui.screens

data class MineNavigation(
    val onOpenLogin: () -> Unit = {},
    val onOpenLedgerDetails: () -> Unit = {},
    val onOpenHenHouseManagement: () -> Unit = {},
    val onOpenInventoryStocktake: () -> Unit = {},
    val onOpenConversionSettings: () -> Unit = {},
)
