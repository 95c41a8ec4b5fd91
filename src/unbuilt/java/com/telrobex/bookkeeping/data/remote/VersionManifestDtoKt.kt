/*
 * Converts a decoded version manifest into the domain's UpdateInfo, renaming url and size to
 * downloadUrl and sizeBytes.
 */
@file:JvmName("VersionManifestDtoKt")

package com.telrobex.bookkeeping.data.remote

import com.telrobex.bookkeeping.domain.repository.UpdateInfo

/**
 * Lowercasing sha256 turns uppercase or mixed-case hex into one form, so "AB12" and "ab12" give
 * the same value.
 */
internal fun VersionManifestDto.toUpdateInfo(): UpdateInfo =
    UpdateInfo(
        versionName = versionName,
        versionCode = versionCode,
        notes = notes,
        downloadUrl = url,
        sizeBytes = size,
        sha256 = sha256.lowercase()
    )
