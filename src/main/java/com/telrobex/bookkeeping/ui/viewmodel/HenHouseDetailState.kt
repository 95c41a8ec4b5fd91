/*
 * Bundles one hen house with today's egg count, laying rate and daily egg trend for a single
 * detail state.
 */
package com.telrobex.bookkeeping.ui.viewmodel

import com.telrobex.bookkeeping.domain.model.DailyEggPoint
import com.telrobex.bookkeeping.domain.model.HenHouse

data class HenHouseDetailState(
    val house: HenHouse,
    val todayEggs: Int,
    val layingRatePercentOneDecimal: Double,
    val dailyEggTrend: List<DailyEggPoint>,
)
