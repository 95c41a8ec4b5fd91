package com.telrobex.bookkeeping.ui.screens

import androidx.compose.ui.unit.dp

/**
 * Figma 页面顶距与主按钮距圆点的间距。
 */
internal object OnboardingFigma {
    /**
     * A fixed 44 dp value that is not read from the device's insets.
     */
    val StatusBar = 44.dp

    /** 圆点 → 主按钮间距（第 1 页） */
    val DotsToButtonOb1 = 38.dp

    /** 标准间距 40；第 4 页为 18 */
    val DotsToButtonStandard = 40.dp
    val DotsToButtonOb4 = 18.dp

    /** 主按钮下方跳过的间距 */
    val SkipBelowButton = 20.dp

    /** 第 2 页标题顶距 */
    val Ob2TitleTop = 56.dp

    /** 第 4 页标题顶距 */
    val Ob4TitleTop = 4.dp
}
