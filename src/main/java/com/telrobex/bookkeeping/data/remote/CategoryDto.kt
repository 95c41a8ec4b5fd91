/*
 * Holds an egg category as received from the server and maps it to the domain option.
 */
package com.telrobex.bookkeeping.data.remote

import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import kotlinx.serialization.Serializable

@Serializable
data class CategoryDto(
    val id: Long,
    val bizUid: String,
    val label: String,
    val eggsPerBox: Int,
    val eggsPerJin: Int,
    val openingInventory: Int = 0,
    val status: Int = 1,
    val version: Long,
) {
    /**
     * bizUid becomes the domain id and id becomes serverId; openingInventory and status are not
     * carried over.
     */
    fun domain(): EggCategoryOption = EggCategoryOption(
        id = bizUid,
        label = label,
        eggsPerBox = eggsPerBox,
        eggsPerJin = eggsPerJin,
        serverId = id,
        version = version,
    )
}
