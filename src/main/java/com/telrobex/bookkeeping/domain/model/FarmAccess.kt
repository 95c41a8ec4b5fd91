/*
 * Pairs a farm's numeric id with its name and has no serialization annotation.
 */
package com.telrobex.bookkeeping.domain.model

data class FarmAccess(
    val id: Long,
    val name: String,
)
