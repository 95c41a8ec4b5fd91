/*
 * Keys that pair shared-element transitions; each hen-house row's key embeds its id.
 */
package com.telrobex.bookkeeping.ui.navigation

object SharedTransitionKeys {
    const val BALANCE_CARD = "balance-card"
    const val OVERVIEW_CARD = "overview-card"
    fun henHouseRow(houseId: String) = "hen-house-$houseId"
}
