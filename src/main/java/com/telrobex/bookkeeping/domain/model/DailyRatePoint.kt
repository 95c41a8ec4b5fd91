package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

/** 产蛋率展示点：label 为展示标签；ratePercent 为百分比整数。 */
@Serializable
data class DailyRatePoint(val label: String, val ratePercent: Int)
