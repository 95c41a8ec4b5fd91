/*
 * Builds one live statistics snapshot by combining the record stream with the hen-house stream, so
 * a change to either re-runs every aggregate. Each emission scans the full record list in memory
 * several times: per-day windows for eggs, laying rate and cash flow, then monthly windows for
 * cash flow, then all-time totals. Records are matched by their string type and settlement values,
 * and a missing amount or quantity counts as zero.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.domain.model.DailyEggPoint
import com.telrobex.bookkeeping.domain.model.DailyRatePoint
import com.telrobex.bookkeeping.domain.model.FinanceTrendPoint
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.domain.repository.StatsRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * 统计数据仓库实现：
 *  - 从 RecordDao 聚合近7日产蛋量、下蛋率、周财务流水、近6月收支
 *  - 全部记录合计：收入、支出、产蛋、损耗、饲料与药品支出、应收余额
 *  - 下蛋率依赖总存栏量（来自 HenHouseDao 各鸡舍存栏量之和，至少为1）
 *  - 收入：现金结算的卖蛋 + 收到欠款
 *  - 支出：购买饲料 + 购买药品 + 其他支出
 */
@Singleton
class LocalStatsRepository @Inject constructor(
    private val recordDao: RecordDao,
    private val henHouseDao: HenHouseDao
) : StatsRepository {

    override fun observeStats(): Flow<StatsSnapshot> =
        combine(recordDao.observeAll(), henHouseDao.observeAll()) { records, houses ->
            val today = TimeUtil.today()
            val dayLabels = TimeUtil.last7DayLabels(today)
            // The floor of 1 keeps the divisor nonzero, so with no houses or zero stock the rate
            // becomes the raw egg count, clamped to 100.
            val totalStock = houses.sumOf { it.stockCount }.coerceAtLeast(1)

            // ── 近7日数据 ──
            val dailyEggTrend = dayLabels.map { (label, day) ->
                val count = records.filter {
                    it.type == "EGG_PRODUCTION" && it.dateEpochDay == day
                }.sumOf { it.flockQuantity ?: 0 }
                DailyEggPoint(label, count)
            }

            val dailyLayingRate = dayLabels.map { (label, day) ->
                val count = records.filter {
                    it.type == "EGG_PRODUCTION" && it.dateEpochDay == day
                }.sumOf { it.flockQuantity ?: 0 }
                // Truncated percentage: 450 eggs over 500 hens gives 90, and 600 over 500 gives
                // 120, which is clamped to 100.
                val rate = ((count.toDouble() / totalStock) * 100).toInt().coerceIn(0, 100)
                DailyRatePoint(label, rate)
            }

            // In the income test && binds tighter than ||, so income is cash egg sales or received
            // payments, and the outer parentheses make the day test apply to both.
            val weeklyFinance = dayLabels.map { (label, day) ->
                val income = records.filter {
                    (it.type == "SELL_EGGS" && it.settlement == "CASH" || it.type == "PAYMENT_RECEIVED") && it.dateEpochDay == day
                }.sumOf { it.amountMinor ?: 0L }
                val expense = records.filter {
                    it.type in listOf("BUY_FEED", "BUY_MEDICINE", "OTHER_EXPENSE") && it.dateEpochDay == day
                }.sumOf { it.amountMinor ?: 0L }
                FinanceTrendPoint(label, income, expense)
            }

            // ── 近6月数据 ──
            val monthlyFinance = TimeUtil.last6MonthRanges(today).map { (label, startDay, endDay) ->
                val income = records.filter {
                    (it.type == "SELL_EGGS" && it.settlement == "CASH" || it.type == "PAYMENT_RECEIVED") && it.dateEpochDay in startDay..endDay
                }.sumOf { it.amountMinor ?: 0L }
                // Month bounds are inclusive at both ends, and the income and expense rules mirror
                // the daily ones above.
                val expense = records.filter {
                    it.type in listOf("BUY_FEED", "BUY_MEDICINE", "OTHER_EXPENSE") && it.dateEpochDay in startDay..endDay
                }.sumOf { it.amountMinor ?: 0L }
                FinanceTrendPoint(label, income, expense)
            }

            // ── 全部记录合计 ──
            fun amountOf(type: String) = records.filter { it.type == type }.sumOf { it.amountMinor ?: 0L }
            // Egg counts are read from flockQuantity, the same field the daily egg trend sums.
            fun eggsOf(type: String) = records.filter { it.type == type }.sumOf { it.flockQuantity ?: 0 }
            // Only cash sales count as income here; credit sales reach income only through
            // PAYMENT_RECEIVED records and are tracked below as receivable.
            val cashSales = records.filter { it.type == "SELL_EGGS" && it.settlement == "CASH" }
                .sumOf { it.amountMinor ?: 0L }
            // What credit sales still owe: each adds its amount minus what has been paid on it.
            val receivable = records.filter { it.type == "SELL_EGGS" && it.settlement == "CREDIT" }
                .sumOf { (it.amountMinor ?: 0L) - it.creditPaidMinor }

            // These totals cover every record regardless of date, unlike the windowed lists.
            StatsSnapshot(
                dailyEggTrend = dailyEggTrend,
                dailyLayingRate = dailyLayingRate,
                weeklyFinance = weeklyFinance,
                monthlyFinance = monthlyFinance,
                incomeMinor = cashSales + amountOf("PAYMENT_RECEIVED"),
                expenseMinor = amountOf("BUY_FEED") + amountOf("BUY_MEDICINE") + amountOf("OTHER_EXPENSE"),
                eggsProduced = eggsOf("EGG_PRODUCTION"),
                eggsLost = eggsOf("EGG_LOSS"),
                feedCostMinor = amountOf("BUY_FEED"),
                medicineCostMinor = amountOf("BUY_MEDICINE"),
                receivableMinor = receivable,
            )
        }
}
