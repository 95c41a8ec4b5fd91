/*
 * Supplies text shown when deleting a hen house fails.
 */
package com.telrobex.bookkeeping.domain.model

const val HEN_HOUSE_DELETE_BLOCKED_MESSAGE = "该鸡棚已有记录，不能删除"

fun henHouseDeleteErrorMessage(error: Throwable): String {
    // Null or blank messages fall back to the fixed default.
    return error.message?.takeIf { it.isNotBlank() } ?: "删除失败"
}
