/*
 * One settings row, id 1 by default, that holds egg unit conversions and the onboarding and
 * demo-seeding flags.
 */
package com.telrobex.bookkeeping.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_settings")
data class AppSettingsEntity(
    @PrimaryKey val id: Int = 1,
    val eggsPerBox: Int,
    val eggsPerJin: Int,
    val demoSeeded: Boolean,
    val onboardingComplete: Boolean,
    val updatedAtMillis: Long
)
