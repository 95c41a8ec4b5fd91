/*
 * Holds the string keys for navigation destinations as compile-time constants, so each route is
 * spelled in one place.
 */
package com.telrobex.bookkeeping.ui.navigation

/**
 * Each value must stay distinct, or two destinations would share one key.
 */
object Routes {
    const val HOME = "home"
    const val RECORD = "record"
    const val DETAILS = "details"
    const val STATS = "stats"
    const val SETTINGS = "settings"
    const val BUY_FEED = "buy_feed"
    const val BUY_MEDICINE = "buy_medicine"
    const val SELL_EGGS = "sell_eggs"
    const val RECORD_EGG = "record_egg"
    const val FLOCK_CHANGE = "flock_change"
    const val EGG_LOSS = "egg_loss"
    const val OTHER_EXPENSE = "other_expense"
    const val PAYMENT_RECEIVED = "payment_received"
    const val ADD_HEN_HOUSE = "add_hen_house"
}
