/*
 * Builds the home dashboard by combining three observed streams: hen houses, every record and the
 * app settings. Each time the combined stream emits, all figures are recomputed from the full
 * record list, so the repository keeps no state of its own. Records are told apart by string type
 * and settlement codes, and money is summed in minor units with a missing amount counted as zero.
 * Missing settings fall back to defaults stamped with the current time. Three private helpers
 * compute income, the overall egg stock and the stock per egg category.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.data.local.entity.HenHouseEntity
import com.telrobex.bookkeeping.data.local.entity.RecordEntity
import com.telrobex.bookkeeping.data.mapper.eggCategoryLabel
import com.telrobex.bookkeeping.data.mapper.quantityToEggs
import com.telrobex.bookkeeping.data.mapper.toDomain
import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.EggCategory
import com.telrobex.bookkeeping.domain.model.EggCategoryInventory
import com.telrobex.bookkeeping.domain.model.HenHouseDayRow
import com.telrobex.bookkeeping.domain.model.SellUnit
import com.telrobex.bookkeeping.domain.repository.DashboardRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlin.math.abs

@Singleton
class LocalDashboardRepository @Inject constructor(
    private val henHouseDao: HenHouseDao,
    private val recordDao: RecordDao,
    private val appSettingsDao: AppSettingsDao,
) : DashboardRepository {

    /**
     * combine emits nothing until each of the three flows has produced a value, then emits again
     * whenever any of them changes. Today and the month bounds are read at each emission, so a
     * snapshot made before midnight keeps the old date until one of the streams emits again.
     */
    override fun observeDashboard(): Flow<DashboardSnapshot> =
        combine(
            henHouseDao.observeAll(),
            recordDao.observeAll(),
            appSettingsDao.observe(),
        ) { houses, records, settingsEntity ->
            val settings = settingsEntity?.toDomain()
                ?: AppSettings(
                    updatedAt = TimeUtil.nowIso(),
                )

            val today = TimeUtil.today().toEpochDay()
            // Both ends of these ranges are included by the range checks below.
            val (monthStart, monthEnd) = TimeUtil.monthStartEnd()
            val (prevStart, prevEnd) = TimeUtil.previousMonthStartEnd()

            // Only these three type codes count as expenses; sales, payments and egg records never
            // add to them.
            val expenseTypes = listOf("BUY_FEED", "BUY_MEDICINE", "OTHER_EXPENSE")

            // Income is counted when cash arrives, so a credit sale adds nothing here until a
            // payment record is stored.
            val monthIncome = computeIncome(records, monthStart, monthEnd)
            val monthExpense = records.filter {
                it.type in expenseTypes && it.dateEpochDay in monthStart..monthEnd
            }.sumOf { it.amountMinor ?: 0L }

            val prevIncome = computeIncome(records, prevStart, prevEnd)
            val prevExpense = records.filter {
                it.type in expenseTypes && it.dateEpochDay in prevStart..prevEnd
            }.sumOf { it.amountMinor ?: 0L }
            // For example, previous income 500 and expense 300 give a previous balance of 200.
            val prevBalance = prevIncome - prevExpense

            val monthBalance = monthIncome - monthExpense

            // Null when last month's balance is zero, which avoids dividing by zero. For example,
            // a previous balance of 200 and a current one of 300 give 50.0, and of -200 and -100
            // give 50.0 too: the base's size is used, so an improvement stays positive.
            val changePercent: Double? = if (prevBalance != 0L) {
                (monthBalance - prevBalance).toDouble() / abs(prevBalance) * 100.0
            } else {
                null
            }

            val todayEggs = records.filter {
                it.type == "EGG_PRODUCTION" && it.dateEpochDay == today
            }.sumOf { it.flockQuantity ?: 0 }

            // Days on which any egg production was recorded, each day counted once.
            val eggLogDays = records.filter { it.type == "EGG_PRODUCTION" }
                .map { it.dateEpochDay }.distinct().size

            // Feed bought today, in whole bags: fractions of the summed quantity are dropped.
            val todayFeedBags = records.filter {
                it.type == "BUY_FEED" && it.dateEpochDay == today
            }.sumOf { it.quantity ?: 0.0 }.toInt()

            val totalStock = houses.sumOf { it.stockCount }

            // Same rule as the stats laying rate: whole percent of today's eggs per hen in stock,
            // clamped to 0..100, with no stock counted as 1 hen.
            val todayLayingRate = ((todayEggs.toDouble() / totalStock.coerceAtLeast(1)) * 100).toInt()
                .coerceIn(0, 100)

            val eggInventory = computeEggInventory(records, settings)

            // Outstanding credit is each credit sale's amount minus what has been paid on it. A
            // sale of 1000 with 400 paid adds 600. Cash sales are left out, and the sum is over
            // all dates.
            val receivableBalance = records.filter {
                it.type == "SELL_EGGS" && it.settlement == "CREDIT"
            }.sumOf {
                (it.amountMinor ?: 0L) - it.creditPaidMinor
            }

            // One row per hen house, with today's eggs filtered by that house's id. Production
            // records with no house id still count in the overall today total but in no row.
            val houseRows = houses.map { house ->
                val eggsToday = records.filter {
                    it.henHouseId == house.id &&
                        it.type == "EGG_PRODUCTION" &&
                        it.dateEpochDay == today
                }.sumOf { it.flockQuantity ?: 0 }
                HenHouseDayRow(
                    henHouse = house.toDomain(),
                    todayEggs = eggsToday,
                )
            }

            // The subtitle is built from today's egg total, the same figure shown as the egg
            // count.
            DashboardSnapshot(
                subtitleDateLine = TimeUtil.formatHomeSubtitle(todayEggs),
                monthBalanceMinor = monthBalance,
                monthBalanceChangePercent = changePercent,
                monthIncomeMinor = monthIncome,
                monthExpenseMinor = monthExpense,
                todayEggCount = todayEggs,
                totalStock = totalStock,
                eggInventory = eggInventory,
                receivableMinor = receivableBalance,
                henHouseRows = houseRows,
                eggLogDays = eggLogDays,
                todayFeedBags = todayFeedBags,
                todayLayingRatePercent = todayLayingRate,
                inventoryByCategory = computeInventoryByCategory(records, houses, settings),
            )
        }

    /**
     * Adds cash egg sales to received payments, both limited to the inclusive day range. For
     * example, cash sales of 300 and payments of 200 give 500.
     */
    private fun computeIncome(records: List<RecordEntity>, start: Long, end: Long): Long {
        val cashSales = records.filter {
            it.type == "SELL_EGGS" &&
                it.settlement == "CASH" &&
                it.dateEpochDay in start..end
        }.sumOf { it.amountMinor ?: 0L }

        val payments = records.filter {
            it.type == "PAYMENT_RECEIVED" && it.dateEpochDay in start..end
        }.sumOf { it.amountMinor ?: 0L }

        return cashSales + payments
    }

    // Eggs produced minus eggs lost and sold, never below zero.
    private fun computeEggInventory(records: List<RecordEntity>, settings: AppSettings): Int {
        // Production, loss and sales are summed over all dates, not only today.
        val produced = records.filter { it.type == "EGG_PRODUCTION" }
            .sumOf { it.flockQuantity ?: 0 }
        val lost = records.filter { it.type == "EGG_LOSS" }.sumOf { it.flockQuantity ?: 0 }
        val soldEggs = records.filter { it.type == "SELL_EGGS" }.sumOf {
            val qty = it.quantity ?: 0.0
            // The stored unit name is turned into a SellUnit. A sale with no unit adds no eggs,
            // and otherwise quantityToEggs converts its quantity using the current settings.
            val unit = it.sellUnit?.let { u -> SellUnit.valueOf(u) }
            if (unit != null) quantityToEggs(qty, unit, settings) else 0
        }
        return (produced - lost - soldEggs).coerceAtLeast(0)
    }

    // The same sum per egg category, not clamped: a negative count awaits a stocktake. Production
    // records without a category count under their hen house's category.
    private fun computeInventoryByCategory(
        records: List<RecordEntity>,
        houses: List<HenHouseEntity>,
        settings: AppSettings,
    ): List<EggCategoryInventory> {
        // Maps house id to the house's egg category, for production records that carry no category
        // of their own.
        val houseCategory = houses.associate { it.id to it.eggCategory }
        // One entry per EggCategory, in enum order, so a category with no records still appears
        // with a count of zero.
        return EggCategory.entries.map { category ->
            val id = category.name
            val produced = records.filter {
                // A record's own category wins over its house's category. A record with neither
                // matches no category. Loss and sale records below match only on their own
                // category.
                it.type == "EGG_PRODUCTION" && (it.eggCategory ?: it.henHouseId?.let(houseCategory::get)) == id
            }.sumOf { it.flockQuantity ?: 0 }
            val lost = records.filter { it.type == "EGG_LOSS" && it.eggCategory == id }
                .sumOf { it.flockQuantity ?: 0 }
            val soldEggs = records.filter { it.type == "SELL_EGGS" && it.eggCategory == id }.sumOf {
                val unit = it.sellUnit?.let { u -> SellUnit.valueOf(u) }
                if (unit != null) quantityToEggs(it.quantity ?: 0.0, unit, settings) else 0
            }
            // produced - lost - soldEggs can be negative here, unlike the overall inventory
            // figure.
            EggCategoryInventory(categoryId = id, label = eggCategoryLabel(category), count = produced - lost - soldEggs)
        }
    }
}
