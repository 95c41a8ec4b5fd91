/*
 * Bundles the Mine view model with seven mutable states into an action with no arguments. Each
 * invoke passes all eight, in fixed order, to onMineScreenStateAction and returns its result.
 */
package com.telrobex.bookkeeping.ui.screens

import androidx.compose.runtime.MutableState

import com.telrobex.bookkeeping.ui.viewmodel.MineViewModel

class MineScreenStateLambda(
    val viewModel: MineViewModel,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val fifthState: MutableState<*>,
    val sixthState: MutableState<*>,
    val seventhState: MutableState<*>,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return MineScreenKt.onMineScreenStateAction(viewModel, firstState, secondState, thirdState, fourthState, fifthState, sixthState, seventhState)
    }
}
