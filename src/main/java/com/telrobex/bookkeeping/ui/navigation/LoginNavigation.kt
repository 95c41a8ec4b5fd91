/*
 * Returns from login to "mine" through three fallbacks: route replacement, then a back pop, then a
 * reset to the graph start.
 */
package com.telrobex.bookkeeping.ui.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/**
 * 优先回到「我的」并替换当前登录入口；若无法回退则兜底跳转。
 */
fun NavHostController.finishLoginAndReturnToMine() {
    // A failing navigate yields false rather than crashing.
    val replaced = runCatching {
        navigate("mine") {
            popUpTo("login") { inclusive = true }
            launchSingleTop = true
            restoreState = true
        }
    }.isSuccess
    // Success alone is not enough if login is still the current destination.
    if (replaced && currentDestination?.route != "login") {
        return
    }
    if (popBackStack()) {
        return
    }
    navigate("mine") {
        popUpTo(graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}
