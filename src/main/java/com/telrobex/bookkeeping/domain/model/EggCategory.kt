/*
 * Enumerates four egg shell colours, serialized by constant name, so renaming a constant changes
 * the encoded form.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class EggCategory {
    RED_SHELL,      // 红皮
    WHITE_SHELL,    // 白皮
    PINK_SHELL,     // 粉皮
    GREEN_SHELL     // 绿皮
}
