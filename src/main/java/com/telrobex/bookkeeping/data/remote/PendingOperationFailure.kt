/*
 * IOException subtype that only forwards its message and optional cause to the base class.
 */
package com.telrobex.bookkeeping.data.remote

import java.io.IOException

class PendingOperationFailure(
    message: String,
    cause: Throwable? = null,
) : IOException(message, cause)
