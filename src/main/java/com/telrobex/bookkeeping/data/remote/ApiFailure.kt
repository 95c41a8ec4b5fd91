/*
 * An exception that carries a numeric code along with its message.
 */
package com.telrobex.bookkeeping.data.remote

class ApiFailure(
    val code: Int,
    message: String
) : Exception(message)
