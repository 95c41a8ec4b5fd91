/*
 * Holds three counts, three Long totals and warnings that kotlinx.serialization can encode and
 * decode.
 */
package com.telrobex.bookkeeping.data.remote

import kotlinx.serialization.Serializable

/**
 * Decoding fails if a count is absent, while absent totals become zero and absent warnings an
 * empty list.
 */
@Serializable
data class ImportPreviewDto(
    val houseCount: Int,
    val categoryCount: Int,
    val recordCount: Int,
    val incomeMinor: Long = 0L,
    val expenseMinor: Long = 0L,
    val receivableMinor: Long = 0L,
    val warnings: List<String> = emptyList(),
)
