/*
 * Enumerates feed kinds, with OTHER as the catch-all, serialized by constant name, so renames
 * change the encoded form.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class FeedType {
    SOYBEAN_MEAL,   // 豆粕
    CORN,           // 玉米
    PREMIX,         // 预混料
    OTHER           // 其他
}
