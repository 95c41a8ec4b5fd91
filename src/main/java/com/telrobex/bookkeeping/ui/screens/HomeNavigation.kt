package com.telrobex.bookkeeping.ui.screens

/** 首页导航回调 */
data class HomeNavigation(
    val onOpenStats: () -> Unit = {},
    val onOpenSettings: () -> Unit = {},
    val onOpenEggsTodayDetail: () -> Unit = {},
    val onOpenStockDetail: () -> Unit = {},
    val onOpenInventoryDetail: () -> Unit = {},
    val onOpenReceivableDetail: () -> Unit = {},
    val onOpenMonthFinanceDetail: () -> Unit = {},
    val onOpenHenHouse: (String) -> Unit = {},
    val onOpenSettingsHouses: () -> Unit = {},
    val onAddHenHouse: () -> Unit = {}
)
