package com.telrobex.bookkeeping.data.mapper

import com.telrobex.bookkeeping.data.local.entity.AppSettingsEntity
import com.telrobex.bookkeeping.data.local.entity.HenHouseEntity
import com.telrobex.bookkeeping.data.local.entity.RecordEntity
import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.EggCategory
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.FeedType
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.ui.util.TimeUtil
import java.time.Instant
import java.time.LocalDate

/**
 * EggCategory.valueOf throws IllegalArgumentException if the stored string is not an exact
 * constant name, so renaming a constant breaks reading rows saved under the old name.
 */
fun HenHouseEntity.toDomain() = HenHouse(
    id = id,
    name = name,
    breed = breed,
    eggCategory = EggCategory.valueOf(eggCategory),
    stockCount = stockCount,
    createdAt = TimeUtil.instantToIso(Instant.ofEpochMilli(createdAtMillis)),
    updatedAt = TimeUtil.instantToIso(Instant.ofEpochMilli(updatedAtMillis))
)

fun HenHouse.toEntity() = HenHouseEntity(
    id = id,
    name = name,
    breed = breed,
    eggCategory = eggCategory.name,
    stockCount = stockCount,
    createdAtMillis = TimeUtil.isoToInstant(createdAt).toEpochMilli(),
    updatedAtMillis = TimeUtil.isoToInstant(updatedAt).toEpochMilli()
)

/**
 * Each nullable enum column goes through let, so a null column stays null and a non-null one must
 * match a constant name. The date is held as an epoch day, so it carries no time of day.
 */
fun RecordEntity.toDomain() = LedgerRecord(
    id = id,
    type = RecordType.valueOf(type),
    date = TimeUtil.epochDayToIso(dateEpochDay),
    amountMinor = amountMinor,
    henHouseId = henHouseId,
    eggCategory = eggCategory?.let { EggCategory.valueOf(it) },
    sellUnit = sellUnit?.let { SellUnit.valueOf(it) },
    quantity = quantity,
    unitPriceMinor = unitPriceMinor,
    settlement = settlement?.let { SettlementType.valueOf(it) },
    customerName = customerName,
    creditPaidMinor = creditPaidMinor,
    parentRecordId = parentRecordId,
    feedType = feedType?.let { FeedType.valueOf(it) },
    itemName = itemName,
    flockChangeType = flockChangeType?.let { FlockChangeType.valueOf(it) },
    flockQuantity = flockQuantity,
    remark = remark,
    createdAt = TimeUtil.instantToIso(Instant.ofEpochMilli(createdAtMillis)),
    updatedAt = TimeUtil.instantToIso(Instant.ofEpochMilli(updatedAtMillis))
)

fun LedgerRecord.toEntity(): RecordEntity {
    return RecordEntity(
        id = id,
        type = type.name,
        dateEpochDay = TimeUtil.isoToEpochDay(date),
        amountMinor = amountMinor,
        henHouseId = henHouseId,
        eggCategory = eggCategory?.name,
        sellUnit = sellUnit?.name,
        quantity = quantity,
        unitPriceMinor = unitPriceMinor,
        settlement = settlement?.name,
        customerName = customerName,
        creditPaidMinor = creditPaidMinor,
        parentRecordId = parentRecordId,
        feedType = feedType?.name,
        itemName = itemName,
        flockChangeType = flockChangeType?.name,
        flockQuantity = flockQuantity,
        remark = remark,
        createdAtMillis = TimeUtil.isoToInstant(createdAt).toEpochMilli(),
        updatedAtMillis = TimeUtil.isoToInstant(updatedAt).toEpochMilli()
    )
}

/**
 * Only updatedAt needs converting here; the other settings fields are copied unchanged.
 */
fun AppSettingsEntity.toDomain() = AppSettings(
    eggsPerBox = eggsPerBox,
    eggsPerJin = eggsPerJin,
    demoSeeded = demoSeeded,
    onboardingComplete = onboardingComplete,
    updatedAt = TimeUtil.instantToIso(Instant.ofEpochMilli(updatedAtMillis))
)

fun AppSettings.toEntity() = AppSettingsEntity(
    eggsPerBox = eggsPerBox,
    eggsPerJin = eggsPerJin,
    demoSeeded = demoSeeded,
    onboardingComplete = onboardingComplete,
    updatedAtMillis = TimeUtil.isoToInstant(updatedAt).toEpochMilli()
)

/**
 * The when is exhaustive with no else branch, so adding an EggCategory constant stops compilation
 * until a label is added here. The same holds for the label functions below.
 */
fun eggCategoryLabel(category: EggCategory): String = when (category) {
    EggCategory.RED_SHELL -> "红壳蛋"
    EggCategory.WHITE_SHELL -> "白壳蛋"
    EggCategory.PINK_SHELL -> "粉壳蛋"
    EggCategory.GREEN_SHELL -> "绿壳蛋"
}

/**
 * The label of the category with this id in [categories]; an id not in the list is shown as is.
 */
fun eggCategoryLabel(id: String, categories: List<EggCategoryOption>): String =
    categories.firstOrNull { it.id == id }?.label ?: id

fun sellUnitLabel(unit: SellUnit): String = when (unit) {
    SellUnit.JIN -> "斤"
    SellUnit.BOX -> "箱"
}

fun recordTypeTitle(type: RecordType): String = when (type) {
    RecordType.EGG_PRODUCTION -> "产蛋"
    RecordType.EGG_LOSS -> "蛋损耗"
    RecordType.FLOCK_CHANGE -> "鸡只变动"
    RecordType.SELL_EGGS -> "卖鸡蛋"
    RecordType.BUY_FEED -> "买饲料"
    RecordType.BUY_MEDICINE -> "买药品"
    RecordType.OTHER_EXPENSE -> "其他支出"
    RecordType.PAYMENT_RECEIVED -> "收到回款"
}

fun feedTypeLabel(type: FeedType): String = when (type) {
    FeedType.SOYBEAN_MEAL -> "豆粕"
    FeedType.CORN -> "玉米"
    FeedType.PREMIX -> "预混料"
    FeedType.OTHER -> "其他"
}

/**
 * The product is truncated toward zero, not rounded: 1.5 jin with eggsPerJin of 9 gives 13.5,
 * which becomes 13 eggs. Kotlin's toInt gives 0 for NaN and caps values beyond the Int range.
 */
fun quantityToEggs(quantity: Double, unit: SellUnit, settings: AppSettings): Int = when (unit) {
    SellUnit.JIN -> (quantity * settings.eggsPerJin).toInt()
    SellUnit.BOX -> (quantity * settings.eggsPerBox).toInt()
}

/**
 * Expects "year-month" text, for example "2024-02". A missing part throws
 * IndexOutOfBoundsException, non-digits throw NumberFormatException, and a month outside 1 to 12
 * makes LocalDate.of throw. Both ends of the returned epoch-day range are inclusive.
 */
fun monthRange(yearMonth: String): Pair<Long, Long> {
    val parts = yearMonth.split("-")
    val year = parts[0].toInt()
    val month = parts[1].toInt()
    val start = LocalDate.of(year, month, 1)
    // Going one month forward and one day back lands on the month's real last day, so a leap-year
    // February ends on day 29 and a 30-day month on day 30.
    val end = start.plusMonths(1).minusDays(1)
    return TimeUtil.isoToEpochDay(start.toString()) to TimeUtil.isoToEpochDay(end.toString())
}
