/*
 * Serializable account record with id, phone, nickname, token and farm list.
 */
package com.telrobex.bookkeeping.data.remote

import kotlinx.serialization.Serializable

/**
 * When decoding, only token may be absent; any other missing field fails.
 */
@Serializable
data class LoginDto(
    val token: String = "",
    val accountId: Long,
    val phone: String,
    val nickname: String,
    val farms: List<CloudFarm>
)
