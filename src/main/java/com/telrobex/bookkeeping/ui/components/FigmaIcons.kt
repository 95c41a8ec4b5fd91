/*
 * Gathers generated drawable resource ids under readable names, so screens refer to vector assets
 * through this one object rather than through R.drawable directly. Each property holds an Int id,
 * not a loaded image, which a caller can turn into a painter with painterResource as
 * EmptyStateView does. The ids are grouped by screen area: settings and chart, statistic tiles,
 * bottom tabs, record tiles, the mine screen and the login screen.
 */
package com.telrobex.bookkeeping.ui.components

import com.telrobex.bookkeeping.R

/** Figma 导出矢量（`res/drawable`） */
object FigmaIcons {
    val Settings = R.drawable.ic_figma_settings
    /**
     * The four Stat ids point to files numbered m0 to m3 whose names do not say what they show, so
     * the property name is the only readable label and must be kept in step when the assets are
     * swapped.
     */
    val StatEgg = R.drawable.ic_figma_tile_m0
    val StatBird = R.drawable.ic_figma_tile_m1
    val StatBox = R.drawable.ic_figma_tile_m2
    val StatWallet = R.drawable.ic_figma_tile_m3
    val Chart = R.drawable.ic_figma_chart
    /**
     * Each tab has separate active and inactive ids, so the caller picks the matching id for the
     * selection state.
     */
    val TabHomeActive = R.drawable.ic_figma_tab_home_active
    val TabHomeInactive = R.drawable.ic_figma_tab_home_inactive
    val TileRecordEgg = R.drawable.ic_figma_tile_record_egg
    val TileSellEggs = R.drawable.ic_figma_tile_sell_eggs
    val TileBuyFeed = R.drawable.ic_figma_tile_buy_feed
    val TileBuyMedicine = R.drawable.ic_figma_tile_buy_medicine
    val TileFlock = R.drawable.ic_figma_tile_flock
    val TileOtherExpense = R.drawable.ic_figma_tile_other_expense
    val TileEggLoss = R.drawable.ic_figma_tile_egg_loss
    val TilePayment = R.drawable.ic_figma_tile_payment
    val TabMineActive = R.drawable.ic_figma_tab_mine_active
    val TabMineInactive = R.drawable.ic_figma_tab_mine_inactive
    /**
     * The avatar is split into two background ids and one glyph id rather than stored as a single
     * image.
     */
    val MineAvatarBgGray = R.drawable.ic_figma_mine_avatar_bg_gray
    val MineAvatarGlyph = R.drawable.ic_figma_mine_avatar_glyph
    val MineAvatarBgGreen = R.drawable.ic_figma_mine_avatar_bg_green
    val ChevLogin = R.drawable.ic_figma_chev_login
    val ChevMine = R.drawable.ic_figma_chev_mine
    /**
     * Each mine entry has a chip id and an icon id, kept as separate resources.
     */
    val MineChipLedger = R.drawable.ic_figma_mine_chip_ledger
    val MineIconLedger = R.drawable.ic_figma_mine_icon_ledger
    val MineChipCoop = R.drawable.ic_figma_mine_chip_coop
    val MineIconCoop = R.drawable.ic_figma_mine_icon_coop
    val MineChipConversion = R.drawable.ic_figma_mine_chip_conversion
    val MineIconConversion = R.drawable.ic_figma_mine_icon_conversion
    val MineChipUpdate = R.drawable.ic_figma_mine_chip_update
    val MineIconUpdate = R.drawable.ic_figma_mine_icon_update
    /**
     * The login hero and the eye are each split into more than one drawable id.
     */
    val LoginHeroEgg = R.drawable.ic_figma_login_hero_egg
    val LoginHeroDot = R.drawable.ic_figma_login_hero_dot
    val LoginFieldUserHead = R.drawable.ic_figma_login_field_user_head
    val LoginEyeOutline = R.drawable.ic_figma_login_eye_outline
    val LoginEyePupil = R.drawable.ic_figma_login_eye_pupil
}
