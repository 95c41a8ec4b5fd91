/*
 * Fixed sample domain data, built once as object properties: two hen houses, a dashboard snapshot,
 * receivables, one ledger record for each of five record types, and a week and month of stats.
 * Many figures repeat across properties, so views drawn side by side agree; for example, the
 * credit sale reappears as a receivable. The ledger list comes from private builder functions that
 * all stamp one shared timestamp.
 */
package com.telrobex.bookkeeping.ui.preview

import com.telrobex.bookkeeping.domain.model.DailyEggPoint
import com.telrobex.bookkeeping.domain.model.DailyRatePoint
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.EggCategory
import com.telrobex.bookkeeping.domain.model.FeedType
import com.telrobex.bookkeeping.domain.model.FinanceTrendPoint
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.HenHouseDayRow
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.model.SettlementType
import com.telrobex.bookkeeping.domain.model.StatsSnapshot

/**
 * Turns off the MagicNumber and LongMethod static checks, which the literal-heavy builders below
 * would trip.
 */
@Suppress("MagicNumber", "LongMethod")
object PreviewFixtures {

    private const val NOW = "2026-10-10T12:00:00Z"

    /**
     * Must stay above dashboard: object properties initialize in order, and dashboard reads
     * houses[0] and houses[1].
     */
    val houses = listOf(
        HenHouse("h1", "1号棚", "海兰褐", EggCategory.RED_SHELL, 2800, NOW, NOW),
        HenHouse("h2", "2号棚", "京红", EggCategory.WHITE_SHELL, 2400, NOW, NOW)
    )

    /**
     * The figures agree with each other: eggsBalance 8_650_000 is income 12_800_000 minus expense
     * 4_150_000, and todayEggs 4_680 is the row sum 2_400 + 2_280, which dateText also repeats.
     */
    val dashboard = DashboardSnapshot(
        dateText = "10月10日 周六 · 今日产蛋 4,680枚",
        eggsBalance = 8_650_000,
        eggsDeltaPercent = 12.5,
        income = 12_800_000,
        expense = 4_150_000,
        todayEggs = 4_680,
        todayIncome = 5_200,
        todayExpense = 20_600,
        pendingReceivables = 1_240_000,
        henHouseRows = listOf(
            HenHouseDayRow(houses[0], 2_400),
            HenHouseDayRow(houses[1], 2_280)
        )
    )

    /**
     * r1 is the credit sale from sellRecord, and r2 carries the amount and customer of
     * paymentRecord.
     */
    val receivables = listOf(
        ReceivableItem("r1", "王老板", "2026-10-08", "10-08 · 红壳蛋 50箱", 1_240_000),
        ReceivableItem("r2", "李经理", "2026-10-06", "10-06 · 白壳蛋 30箱", 860_000)
    )

    val ledgerRecords = listOf(
        sellRecord(),
        paymentRecord(),
        feedRecord(),
        medicineRecord(),
        eggProductionRecord()
    )

    /**
     * amount follows quantity times pricePerUnit: 50 × 24_800 = 1_240_000. The record is settled
     * on CREDIT, matching receivable r1.
     */
    private fun sellRecord() = LedgerRecord(
        id = "s1",
        type = RecordType.SELL_EGGS,
        occurredDate = "2026-10-10",
        amount = 1_240_000,
        eggCategory = EggCategory.RED_SHELL,
        sellUnit = SellUnit.BOX,
        quantity = 50.0,
        pricePerUnit = 24_800,
        settlementType = SettlementType.CREDIT,
        customerName = "王老板",
        createdAt = NOW,
        updatedAt = NOW
    )

    /**
     * Only amount and customer are set; the egg, feed and medicine fields are left to their
     * defaults.
     */
    private fun paymentRecord() = LedgerRecord(
        id = "p1",
        type = RecordType.PAYMENT_RECEIVED,
        occurredDate = "2026-10-09",
        amount = 860_000,
        customerName = "李经理",
        createdAt = NOW,
        updatedAt = NOW
    )

    /**
     * 2_000.0 units for 560_000 works out to 280 per unit. The same 560_000 appears as an expense
     * in weekFinance.
     */
    private fun feedRecord() = LedgerRecord(
        id = "f1",
        type = RecordType.BUY_FEED,
        occurredDate = "2026-10-10",
        amount = 560_000,
        quantity = 2_000.0,
        feedType = FeedType.SOYBEAN_MEAL,
        createdAt = NOW,
        updatedAt = NOW
    )

    private fun medicineRecord() = LedgerRecord(
        id = "m1",
        type = RecordType.BUY_MEDICINE,
        occurredDate = "2026-10-07",
        amount = 38_000,
        medicineName = "氟苯尼考",
        createdAt = NOW,
        updatedAt = NOW
    )

    /**
     * Carries eggQty instead of amount; 2_400 for h1 equals that house's dashboard row.
     */
    private fun eggProductionRecord() = LedgerRecord(
        id = "e1",
        type = RecordType.EGG_PRODUCTION,
        occurredDate = "2026-10-10",
        henHouseId = "h1",
        eggQty = 2_400,
        createdAt = NOW,
        updatedAt = NOW
    )

    /**
     * The daily lists hold seven points ending with the current day. The last month point repeats
     * the dashboard's income and expense, and the week incomes of 860_000 and 1_240_000 echo the
     * payment and the sale.
     */
    val stats = StatsSnapshot(
        dailyOutput = listOf(
            DailyEggPoint("一", 2_280),
            DailyEggPoint("二", 2_310),
            DailyEggPoint("三", 2_290),
            DailyEggPoint("四", 2_350),
            DailyEggPoint("五", 2_320),
            DailyEggPoint("六", 2_380),
            DailyEggPoint("今", 4_680)
        ),
        dailyRate = listOf(
            DailyRatePoint("一", 88),
            DailyRatePoint("二", 89),
            DailyRatePoint("三", 88),
            DailyRatePoint("四", 90),
            DailyRatePoint("五", 89),
            DailyRatePoint("六", 91),
            DailyRatePoint("今", 92)
        ),
        weekFinance = listOf(
            FinanceTrendPoint("一", 0, 560_000),
            FinanceTrendPoint("二", 860_000, 0),
            FinanceTrendPoint("三", 0, 380_000),
            FinanceTrendPoint("四", 0, 200_000),
            FinanceTrendPoint("五", 1_240_000, 0),
            FinanceTrendPoint("六", 0, 560_000),
            FinanceTrendPoint("今", 0, 0)
        ),
        monthFinance = listOf(
            FinanceTrendPoint("5月", 9_500_000, 3_200_000),
            FinanceTrendPoint("6月", 10_200_000, 3_500_000),
            FinanceTrendPoint("7月", 10_800_000, 3_700_000),
            FinanceTrendPoint("8月", 11_500_000, 3_900_000),
            FinanceTrendPoint("9月", 12_100_000, 4_000_000),
            FinanceTrendPoint("10月", 12_800_000, 4_150_000)
        )
    )
}
