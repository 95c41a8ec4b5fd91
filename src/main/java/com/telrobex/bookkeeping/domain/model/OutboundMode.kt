/*
 * Declares three serializable outbound modes for other code to select from.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class OutboundMode { ESTIMATED, ACTUAL, SELL_ALL }
