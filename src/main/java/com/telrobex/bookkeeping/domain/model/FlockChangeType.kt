/*
 * Three serializable change kinds; kotlinx.serialization encodes each by its constant name.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class FlockChangeType {
    INCOMING,
    DEATH,
    CULL,
}
