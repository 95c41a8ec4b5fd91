/*
 * Hosts every screen of the app in one navigation graph, with a bottom tab bar under it that
 * appears only on the three main tabs. The current back stack entry is read as Compose state, so
 * each navigation recomposes this host, which works out the tab index from the route and decides
 * whether to show the bar. Moving between two main tabs uses a fade, and any other move uses the
 * form animations. Tapping a tab navigates with saved and restored state, so each tab keeps its
 * own stack of forms.
 */
package com.telrobex.bookkeeping.ui.navigation

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.telrobex.bookkeeping.ui.animation.formEnter
import com.telrobex.bookkeeping.ui.animation.formExit
import com.telrobex.bookkeeping.ui.animation.rememberMotionSpec
import com.telrobex.bookkeeping.ui.components.BottomTabBarV2
import com.telrobex.bookkeeping.ui.screens.BuyFeedScreen
import com.telrobex.bookkeeping.ui.screens.BuyMedicineScreen
import com.telrobex.bookkeeping.ui.screens.DetailsScreen
import com.telrobex.bookkeeping.ui.screens.AddHenHouseScreen
import com.telrobex.bookkeeping.ui.screens.EggLossScreen
import com.telrobex.bookkeeping.ui.screens.FlockChangeScreen
import com.telrobex.bookkeeping.ui.screens.HomeScreen
import com.telrobex.bookkeeping.ui.screens.OtherExpenseScreen
import com.telrobex.bookkeeping.ui.screens.PaymentReceivedScreen
import com.telrobex.bookkeeping.ui.screens.RecordEggScreen
import com.telrobex.bookkeeping.ui.screens.RecordHubScreen
import com.telrobex.bookkeeping.ui.screens.SellEggsScreen
import com.telrobex.bookkeeping.ui.screens.SettingsScreen
import com.telrobex.bookkeeping.ui.screens.StatsScreen

/**
 * Routes treated as top-level tabs; the transition lambdas check both ends of a move against this
 * set, so adding a tab means updating it together with tabRoute and onSelected.
 */
private val mainTabs = setOf("home", "record", "details")

@Composable
fun TelroBexNavHost(navController: NavHostController) {
    // One motion spec feeds the screen transitions and the tab bar, so their timing stays
    // consistent.
    val motion = rememberMotionSpec()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    // These indices must match the mapping in onSelected and the routes in mainTabs. Any other
    // route, including null before the first entry exists, gives -1 and hides the tab bar.
    val tabRoute = when (currentRoute) {
        "home" -> 0
        "record" -> 1
        "details" -> 2
        else -> -1
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the NavHost all the height left after the tab bar, or the whole column
        // when the bar is hidden.
        Box(modifier = Modifier.weight(1f).statusBarsPadding()) {
            NavHost(
                navController = navController,
                startDestination = "home",
                enterTransition = {
                    if (initialState.destination.route in mainTabs && targetState.destination.route in mainTabs) {
                        fadeIn(motion.tweenSpec(motion.medium))
                    } else {
                        formEnter(motion)
                    }
                },
                exitTransition = {
                    if (initialState.destination.route in mainTabs && targetState.destination.route in mainTabs) {
                        ExitTransition.None
                    } else {
                        formExit(motion)
                    }
                },
                popEnterTransition = { formEnter(motion) },
                popExitTransition = { formExit(motion) }
            ) {
            composable("home") {
                HomeScreen(
                    onOpenStats = { navController.navigate("stats") },
                    onOpenSettings = { navController.navigate("settings") }
                )
            }
            composable("record") {
                // The hub passes a route string straight to navigate, so it must be one of the
                // routes registered here, or navigation fails with an IllegalArgumentException.
                RecordHubScreen(onNavigate = { navController.navigate(it) })
            }
            composable("details") {
                DetailsScreen()
            }
            composable("settings") {
                SettingsScreen(
                    onBack = { navController.popBackStack() },
                    onAddHouse = { navController.navigate("add_hen_house") }
                )
            }
            composable("stats") {
                StatsScreen(onBack = { navController.popBackStack() })
            }
            composable("sell_eggs") {
                SellEggsScreen(onBack = { navController.popBackStack() })
            }
            composable("record_egg") {
                RecordEggScreen(onBack = { navController.popBackStack() })
            }
            composable("buy_feed") {
                BuyFeedScreen(onBack = { navController.popBackStack() })
            }
            composable("buy_medicine") {
                BuyMedicineScreen(onBack = { navController.popBackStack() })
            }
            composable("flock_change") {
                FlockChangeScreen(onBack = { navController.popBackStack() })
            }
            composable("other_expense") {
                OtherExpenseScreen(onBack = { navController.popBackStack() })
            }
            composable("egg_loss") {
                EggLossScreen(onBack = { navController.popBackStack() })
            }
            composable("payment_received") {
                PaymentReceivedScreen(onBack = { navController.popBackStack() })
            }
            composable("add_hen_house") {
                AddHenHouseScreen(onBack = { navController.popBackStack() })
            }
            }
        }
        // Tab bar — only shown on main tabs
        if (tabRoute >= 0) {
            BottomTabBarV2(
                selected = tabRoute,
                motion = motion,
                modifier = Modifier.navigationBarsPadding(),
                onSelected = { index ->
                    val route = when (index) {
                        0 -> "home"
                        1 -> "record"
                        else -> "details"
                    }
                    navController.navigate(route) {
                        // Switching tabs pops everything above home and saves that state. On home
                        // → record → record_egg, tapping details pops and saves record and
                        // record_egg. A later tap on record uses restoreState to bring back that
                        // saved stack.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        // Tapping the tab that is already showing does not push a second copy of
                        // it.
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            )
        }
    }
}

/**
 * The app's root, called by MainActivity: one NavController for the whole nav graph.
 */
@Composable
fun TelroBexApp() {
    // rememberNavController keeps the same controller and back stack across recompositions of the
    // root.
    TelroBexNavHost(rememberNavController())
}
