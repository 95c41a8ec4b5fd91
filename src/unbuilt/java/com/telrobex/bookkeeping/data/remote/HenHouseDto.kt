/*
 * Serializable remote record of a hen house, which domain() converts into the domain HenHouse.
 */
package com.telrobex.bookkeeping.data.remote

import com.telrobex.bookkeeping.domain.model.HenHouse
import kotlinx.serialization.Serializable

@Serializable
data class HenHouseDto(
    val id: Long,
    val bizUid: String,
    val name: String,
    val breed: String,
    val eggCategoryId: String,
    val stockCount: Int,
    val version: Long,
    val status: Int = 1,
    val createdAt: String = "",
    val updatedAt: String = "",
) {
    /**
     * Arguments are positional, so this order must match HenHouse's parameters; status is not
     * passed on.
     */
    fun domain() = HenHouse(
        bizUid,
        name,
        breed,
        eggCategoryId,
        stockCount,
        cloudTime(createdAt),
        cloudTime(updatedAt),
        id,
        version,
    )
}
