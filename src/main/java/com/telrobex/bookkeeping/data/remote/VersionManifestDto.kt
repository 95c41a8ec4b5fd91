package com.telrobex.bookkeeping.data.remote

import kotlinx.serialization.Serializable

/** 版本清单结构 */
@Serializable
data class VersionManifestDto(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val size: Long,
    val sha256: String,
    val notes: String
)
