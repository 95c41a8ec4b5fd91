/*
 * Fixed color palette for the Compose UI, held as one object of ARGB Color values plus a single
 * gradient Brush. Base colors come first, and most later names are plain aliases bound to a base
 * value, so editing a base literal also recolors every alias that reads it.
 */
package com.telrobex.bookkeeping.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppColors {
    val Background = Color(0xFFF4F5F4)
    val Surface = Color(0xFFFFFFFF)
    val Border = Color(0xFFE6E9E6)
    val Primary = Color(0xFF227A35)
    val PrimaryDark = Color(0xFF123D1C)
    val PrimaryMid = Color(0xFF247A36)
    val TextPrimary = Color(0xFF191D19)
    val TextSecondary = Color(0xFF5C635C)
    val TextTertiary = Color(0xFF8B918B)
    val InputFill = Color(0xFFF1F2F1)
    val Income = Color(0xFFD63A2F)
    val Expense = Color(0xFF227A35)
    val Amber = Color(0xFFB7790A)
    /**
     * Alpha byte 0x0A is 10 of 255, about 4% opacity, so this shadow tint is nearly transparent.
     */
    val CardShadow = Color(0x0A1A1F1A)
    /**
     * With no start or end given, the gradient runs from PrimaryDark at the top-left to PrimaryMid
     * at the bottom-right of whatever it fills. It reads both colors, so it must stay below them.
     */
    val BalanceGradient = Brush.linearGradient(listOf(PrimaryDark, PrimaryMid))
    val StatsEntryBg = Color(0xFFE9F3EB)
    val IconEggBg = Color(0xFFFFF8E8)
    val IconBirdBg = Color(0xFFE9F3EB)
    val IconBoxBg = Color(0xFFEAF2FD)
    val IconWalletBg = Color(0xFFFBF3DE)
    val TileEgg = Color(0xFFE9F3EB)
    val TileSell = Color(0xFFEAF2FD)
    val TileFeed = Color(0xFFFBF3DE)
    val TileMed = Color(0xFFFDECED)
    val TileBird = Color(0xFFEFEAFB)
    val TileOther = Color(0xFFF1F2F1)
    val TileLoss = Color(0xFFF1F2F1)
    val TilePay = Color(0xFFE9F3EB)
    val HouseBadge = Color(0xFFE9F3EB)
    val UnpaidBadge = Color(0xFFFFF3CD)
    val UnpaidText = Color(0xFFB7790A)
    val IncomeOnCard = Color(0xFFFFCAB8)
    val ExpenseOnCard = Color(0xFFB8E8C0)
    /**
     * Alpha 0x33 is 51 of 255, a white at about 20% opacity that lets the fill beneath show
     * through.
     */
    val BadgeGreenBg = Color(0x33FFFFFF)

    // Aliases of the base colors above.
    val HouseBadgeBg = HouseBadge
    val IncomeAmount = Income
    val ExpenseAmount = Expense
    val ReceivableGold = Amber
    val ChartGreen = Primary
    val ChartTarget = Amber
    val Divider = Border
    val SegmentedTrack = InputFill
    val NavInactive = TextTertiary
    val TotalIncomeText = Income

    // Colors the screens use that had no name here, pointed at the palette above. TagBlueText is
    // the one new value: a blue that reads well on the IconBoxBg tags.
    val TagBlueText = Color(0xFF2F6DB5)
    val TagBlueBg = IconBoxBg
    val TagOrangeBg = IconEggBg
    val TagGreenText = Primary
    val BadgeOrangeText = UnpaidText
    val Accent = TagBlueText
    val TextMuted = TextTertiary
    val MutedText = TextTertiary
    val TextHint = TextTertiary
    val SoftPanel = InputFill
    val Outline = Border
    val AvatarBlueBg = IconBoxBg
    val AvatarBlueText = TagBlueText
    val DangerRed = Income
    val WarnBg = UnpaidBadge
    val WarnText = UnpaidText
}
