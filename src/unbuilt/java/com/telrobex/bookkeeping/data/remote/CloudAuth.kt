/*
 * Serializable record of a token, account fields, a list of farms and a farmId.
 */
package com.telrobex.bookkeeping.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CloudAuth(val token: String, val accountId: Long, val phone: String, val nickname: String, val farms: List<CloudFarm>, val farmId: Long)
