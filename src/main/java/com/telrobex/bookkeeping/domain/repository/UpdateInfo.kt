package com.telrobex.bookkeeping.domain.repository

/**
 * Only the last three fields have defaults; downloadUrl has none, so null must be passed
 * explicitly.
 */
data class UpdateInfo(
    val versionName: String,
    val versionCode: Int,
    val releaseNotes: String,
    /** Download URL of the update; null when none is given. */
    val downloadUrl: String?,
    /** Expected byte size. 0 when unknown. */
    val sizeBytes: Long = 0L,
    /** Hex-encoded SHA-256 of the update file. */
    val sha256Hex: String = "",
    val forceUpdate: Boolean = false,
)
