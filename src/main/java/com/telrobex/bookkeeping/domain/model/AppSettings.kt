/*
 * Serializable app settings; updatedAt has no default, so callers must supply it.
 */
package com.telrobex.bookkeeping.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class AppSettings(
    val eggsPerBox: Int = 360,
    val eggsPerJin: Int = 8,
    val demoSeeded: Boolean = false,
    val onboardingComplete: Boolean = false,
    val updatedAt: String,
)
