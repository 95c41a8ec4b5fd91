package com.telrobex.bookkeeping.ui.theme

import androidx.compose.ui.unit.dp

object AppDimens {
    val ScreenHorizontal = 16.dp
    val CardHorizontal = 14.dp
    val CardRadius = 16.dp
    val InputRadius = 12.dp
    val SegSelectedRadius = 10.dp
    /**
     * At 56dp, buttons are 8dp taller than 48dp inputs.
     */
    val ButtonHeight = 56.dp
    val ButtonRadius = 14.dp
    val InputHeight = 48.dp
    val BottomNavHeight = 82.dp
    val TopBarHeight = 64.dp

    // camelCase names used by the callers; each reads the PascalCase value above. JvmName keeps
    // each getter apart from its PascalCase twin, which would otherwise share its JVM name.
    @get:JvmName("screenHorizontal")
    val screenHorizontal = ScreenHorizontal
    @get:JvmName("cardHorizontal")
    val cardHorizontal = CardHorizontal
    @get:JvmName("cardRadius")
    val cardRadius = CardRadius
    @get:JvmName("inputRadius")
    val inputRadius = InputRadius
    @get:JvmName("segSelectedRadius")
    val segSelectedRadius = SegSelectedRadius
    @get:JvmName("buttonHeight")
    val buttonHeight = ButtonHeight
    @get:JvmName("buttonRadius")
    val buttonRadius = ButtonRadius
    @get:JvmName("inputHeight")
    val inputHeight = InputHeight
    @get:JvmName("bottomNavHeight")
    val bottomNavHeight = BottomNavHeight
    @get:JvmName("topBarHeight")
    val topBarHeight = TopBarHeight
}
