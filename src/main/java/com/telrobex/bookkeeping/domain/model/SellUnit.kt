/*
 * Serializable unit choice for an egg sale, either jin or box.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class SellUnit {
    JIN,
    BOX,
}
