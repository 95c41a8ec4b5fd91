/*
 * Populates the local database with a demo farm: two hen houses, a week of daily egg counts per
 * house, several egg sales, feed, medicine and other expenses, a payment received, a flock death,
 * and some older bulk sales and feed purchases. seed writes the hen houses first, then gathers
 * every LedgerRecord into one list, with dates taken as offsets back from today. It writes those
 * records, and only then the app settings with the demo flag set. The private helpers only build
 * or append LedgerRecord values with fresh UUIDs and the current timestamp; they never touch the
 * DAOs. Money is held as whole minor units in Long.
 */
package com.telrobex.bookkeeping.data.seed

import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.data.mapper.toEntity
import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.EggCategory
import com.telrobex.bookkeeping.domain.model.FeedType
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.ui.util.TimeUtil
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected as one shared instance holding the three DAOs that seed writes through.
 */
@Singleton
class DemoDataSeeder @Inject constructor(
    private val henHouseDao: HenHouseDao,
    private val recordDao: RecordDao,
    private val appSettingsDao: AppSettingsDao
) {
    /**
     * Suspends on each DAO upsert in turn; the settings row with demoSeeded = true is written
     * last, so if an earlier upsert throws, the flag is not stored.
     */
    suspend fun seed() {
        val now = TimeUtil.nowIso()
        val h1 = UUID.randomUUID().toString()
        val h2 = UUID.randomUUID().toString()
        // The ids h1 and h2 are kept so that egg and flock records can point at these houses.
        listOf(
            HenHouse(h1, "1号棚", "海兰褐", EggCategory.RED_SHELL, 2_800, now, now),
            HenHouse(h2, "2号棚", "京红", EggCategory.WHITE_SHELL, 2_400, now, now)
        ).forEach { henHouseDao.upsert(it.toEntity()) }

        val today = TimeUtil.today()
        // Turns an offset into a date string by stepping back from today, so day(0) is today and
        // day(6) is six days earlier.
        fun day(offset: Long): String = today.minusDays(offset).toString()

        val records = mutableListOf<LedgerRecord>()
        // The two credit sales get ids chosen up front, passed through sale's id parameter instead
        // of its random default.
        val redSaleRecordId = UUID.randomUUID().toString()
        val whiteSaleRecordId = UUID.randomUUID().toString()

        // 近7天产蛋（枚）
        val eggByDay = listOf(2280, 2310, 2290, 2350, 2320, 2380, 4680)
        // Index 0 maps to day(6) and index 6 to today, so the list runs from oldest to newest.
        eggByDay.forEachIndexed { index, total ->
            val d = day(6L - index)
            // House 1 takes 51% rounded down by toInt and house 2 gets the remainder, so the two
            // counts always add up to the day's total; for 2280 that is 1162 and 1118.
            val c1 = (total * 0.51).toInt()
            val c2 = total - c1
            records += eggProduction(d, h1, c1)
            records += eggProduction(d, h2, c2)
        }

        // 分类销售（金额分需与单价×数量一致）
        records += sale(day(2), EggCategory.RED_SHELL, SellUnit.BOX, 50.0, 24_800, 1_240_000, SettlementType.CREDIT, "王老板", id = redSaleRecordId)
        records += sale(day(4), EggCategory.WHITE_SHELL, SellUnit.BOX, 30.0, 23_500, 705_000, SettlementType.CASH, "李经理")
        // Same date, price and amount as the cash sale above; it differs only in settlement and in
        // carrying the preassigned id.
        records += sale(day(4), EggCategory.WHITE_SHELL, SellUnit.BOX, 30.0, 23_500, 705_000, SettlementType.CREDIT, "李经理", id = whiteSaleRecordId)

        records += LedgerRecord(
            id = UUID.randomUUID().toString(),
            type = RecordType.BUY_FEED,
            date = day(1),
            amountMinor = 560_000,
            quantity = 2000.0,
            feedType = FeedType.SOYBEAN_MEAL,
            createdAt = now,
            updatedAt = now
        )
        records += LedgerRecord(
            id = UUID.randomUUID().toString(),
            type = RecordType.PAYMENT_RECEIVED,
            date = day(1),
            amountMinor = 860_000,
            customerName = "李经理",
            createdAt = now,
            updatedAt = now
        )
        records += LedgerRecord(
            id = UUID.randomUUID().toString(),
            type = RecordType.BUY_MEDICINE,
            date = day(3),
            amountMinor = 38_000,
            itemName = "氟苯尼考",
            createdAt = now,
            updatedAt = now
        )
        records += LedgerRecord(
            id = UUID.randomUUID().toString(),
            type = RecordType.OTHER_EXPENSE,
            date = day(2),
            amountMinor = 20_000,
            itemName = "水电费",
            createdAt = now,
            updatedAt = now
        )
        // Recorded against house 2 on today's date.
        records += LedgerRecord(
            id = UUID.randomUUID().toString(),
            type = RecordType.FLOCK_CHANGE,
            date = day(0),
            henHouseId = h2,
            flockChangeType = FlockChangeType.DEATH,
            flockQuantity = 12,
            createdAt = now,
            updatedAt = now
        )

        // 批量销售与开支
        addBulkSales(records, day(10), day(15))
        addBulkExpenses(records, day(8), day(12))

        records.forEach { recordDao.upsert(it.toEntity()) }
        appSettingsDao.upsert(
            AppSettings(
            eggsPerBox = 360,
            eggsPerJin = 8,
            demoSeeded = true,
            updatedAt = now
        ).toEntity())
    }

    /**
     * The egg count is stored in flockQuantity, and each record takes its own timestamp from
     * TimeUtil.nowIso rather than the one shared in seed.
     */
    private fun eggProduction(date: String, houseId: String, count: Int): LedgerRecord {
        val now = TimeUtil.nowIso()
        return LedgerRecord(
            id = UUID.randomUUID().toString(),
            type = RecordType.EGG_PRODUCTION,
            date = date,
            henHouseId = houseId,
            flockQuantity = count,
            createdAt = now,
            updatedAt = now
        )
    }

    /**
     * The total is taken as an argument, not computed, so callers must pass a value matching qty
     * times unitPriceMinor, as 50 × 24,800 = 1,240,000 does.
     */
    private fun sale(
        date: String,
        category: EggCategory,
        unit: SellUnit,
        qty: Double,
        unitPriceMinor: Long,
        amountMinor: Long,
        settlement: SettlementType,
        customer: String,
        id: String = UUID.randomUUID().toString()
    ): LedgerRecord {
        val now = TimeUtil.nowIso()
        return LedgerRecord(
            id = id,
            type = RecordType.SELL_EGGS,
            date = date,
            eggCategory = category,
            sellUnit = unit,
            quantity = qty,
            unitPriceMinor = unitPriceMinor,
            settlement = settlement,
            customerName = customer,
            amountMinor = amountMinor,
            createdAt = now,
            updatedAt = now
        )
    }

    private fun addBulkSales(records: MutableList<LedgerRecord>, fromDay: String, toDay: String) {
        // 从 fromDay 起每天一条大额销售，共4条（toDay 未使用）
        val now = TimeUtil.nowIso()
        // With quantity 100, unitPriceMinor is amt divided by 100, so 3,200,000 gives 32,000 per
        // box; all four amounts divide evenly, so price times quantity equals amountMinor exactly.
        val baseAmounts = listOf(3_200_000L, 2_800_000L, 2_600_000L, 2_400_000L)
        baseAmounts.forEachIndexed { i, amt ->
            records += LedgerRecord(
                id = UUID.randomUUID().toString(),
                type = RecordType.SELL_EGGS,
                date = LocalDate.parse(fromDay).plusDays(i.toLong()).toString(),
                eggCategory = EggCategory.RED_SHELL,
                sellUnit = SellUnit.BOX,
                quantity = 100.0,
                unitPriceMinor = amt / 100,
                settlement = SettlementType.CASH,
                customerName = "批发客户",
                amountMinor = amt,
                createdAt = now,
                updatedAt = now
            )
        }
    }

    private fun addBulkExpenses(records: MutableList<LedgerRecord>, fromDay: String, toDay: String) {
        val now = TimeUtil.nowIso()
        // Four corn purchases of 1500 each, one per consecutive day from fromDay, with no unit
        // price recorded.
        listOf(1_200_000L, 980_000L, 1_050_000L, 1_320_000L).forEachIndexed { i, amt ->
            records += LedgerRecord(
                id = UUID.randomUUID().toString(),
                type = RecordType.BUY_FEED,
                date = LocalDate.parse(fromDay).plusDays(i.toLong()).toString(),
                quantity = 1500.0,
                feedType = FeedType.CORN,
                amountMinor = amt,
                createdAt = now,
                updatedAt = now
            )
        }
    }
}
