/*
 * Serializable egg category: a label, eggs per box and per jin, and server id and version.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class EggCategoryOption(
    val id: String,
    val label: String,
    val eggsPerBox: Int = 360,
    val eggsPerJin: Int = 8,
    val serverId: Long = 0L,
    val version: Long = 0L,
)
