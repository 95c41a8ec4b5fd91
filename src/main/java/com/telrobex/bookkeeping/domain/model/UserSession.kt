/*
 * Holds signed-in user data and derives display text from it.
 */
package com.telrobex.bookkeeping.domain.model

data class UserSession(
    val phone: String,
    val nickname: String? = null,
    val accountId: Long = 0L,
    val farmId: Long = 0L,
    val farms: List<FarmAccess> = emptyList(),
)

fun maskPhoneNumber(phone: String): String {
    val digitsOnly = phone.filter(Char::isDigit)
    /**
     * Input without exactly 11 digits returns unchanged; 138-1234-5678 gives 138****5678.
     */
    if (digitsOnly.length != 11) return phone
    return "${digitsOnly.take(3)}****${digitsOnly.takeLast(4)}"
}

fun sessionAvatarLabel(session: UserSession): String =
    session.nickname?.trim().orEmpty().takeIf { it.isNotEmpty() }?.take(1) ?: "鸡"
