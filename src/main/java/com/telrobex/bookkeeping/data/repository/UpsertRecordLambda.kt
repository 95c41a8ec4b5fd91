/*
 * A suspend function of one string that always returns false.
 */
package com.telrobex.bookkeeping.data.repository

private class UpsertRecordLambda : suspend (String) -> Boolean {
    override suspend fun invoke(error: String): Boolean = false
}
