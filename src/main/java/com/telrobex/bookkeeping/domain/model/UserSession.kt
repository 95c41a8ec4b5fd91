package com.telrobex.bookkeeping.domain.model

/**
 * Only phone is required; ids default to 0, farms to empty.
 */
data class UserSession(
    val phone: String,
    val nickname: String? = null,
    val accountId: Long = 0L,
    val farmId: Long = 0L,
    val farms: List<FarmAccess> = emptyList(),
)
