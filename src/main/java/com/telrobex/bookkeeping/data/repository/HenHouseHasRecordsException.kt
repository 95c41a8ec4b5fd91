/*
 * Exception raised when a hen house cannot be deleted because it already has records.
 */
package com.telrobex.bookkeeping.data.repository

class HenHouseHasRecordsException : Exception("该鸡棚已有记录，不能删除")
