/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.telrobex.bookkeeping.data.repository

class ApiFarmRepositoryExternalSyntheticBackportWithForwarding0
