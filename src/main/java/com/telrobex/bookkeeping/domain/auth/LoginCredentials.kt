/*
 * Validates login input, failing with a message for the first rule broken.
 */
package com.telrobex.bookkeeping.domain.auth

internal fun validateLoginCredentials(phone: String, password: String): Result<Unit> {
    // Separators are stripped, so "138 0000 0000" counts as eleven digits.
    val digits = phone.filter { it.isDigit() }
    if (digits.length != 11 || !digits.startsWith("1")) {
        return Result.failure(IllegalArgumentException("请输入11位手机号"))
    }
    if (password.isBlank()) {
        return Result.failure(IllegalArgumentException("请输入密码"))
    }
    return Result.success(Unit)
}
