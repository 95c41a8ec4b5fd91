@file:JvmName("UserSessionKt")

package com.telrobex.bookkeeping.domain.model

fun maskPhoneNumber(phone: String): String {
    val digitsOnly = phone.filter(Char::isDigit)
    // Input without exactly 11 digits is returned unmasked; 13812345678 gives 138****5678.
    if (digitsOnly.length != 11) return phone
    return "${digitsOnly.take(3)}****${digitsOnly.takeLast(4)}"
}

fun sessionAvatarLabel(session: UserSession): String =
    session.nickname?.trim().orEmpty().takeIf { it.isNotEmpty() }?.take(1) ?: "鸡"
