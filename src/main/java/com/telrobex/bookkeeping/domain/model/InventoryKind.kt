/*
 * Lists the kinds an inventory adjustment can take; each is serialized by its constant name.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class InventoryKind {
    STOCKTAKE,
    SELL_ALL,
}
