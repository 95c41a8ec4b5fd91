/*
 * Exercises the repositories against the seeded demo farm, creating and saving records through the
 * same RecordFormViewModel the forms use. Each test starts from inject() and seedDemoIfNeeded, so
 * the seeded figures (4680 eggs today, two open receivables, 30 records) are the baseline every
 * assertion builds on. Writes go through save(), which pumps the main looper until the view model
 * reports success. Reads go through await(), which blocks for the first Flow emission that
 * matches, so a check waits for Room's asynchronous update instead of reading a stale value.
 */
package com.telrobex.bookkeeping.data.repository

import android.os.Looper
import com.telrobex.bookkeeping.data.local.dao.RecordDao
import com.telrobex.bookkeeping.domain.model.FlockChangeType
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.repository.DashboardRepository
import com.telrobex.bookkeeping.domain.repository.HenHouseRepository
import com.telrobex.bookkeeping.domain.repository.RecordRepository
import com.telrobex.bookkeeping.domain.repository.SettingsRepository
import com.telrobex.bookkeeping.domain.repository.StatsRepository
import com.telrobex.bookkeeping.ui.util.TimeUtil
import com.telrobex.bookkeeping.ui.viewmodel.RecordFormViewModel
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The app's own Hilt modules and a Room file database, seeded with the demo farm before each test.
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class LocalRepositoriesTest {
    /**
     * The rule has to run before inject() can fill the fields below.
     */
    @get:Rule val hilt = HiltAndroidRule(this)

    @Inject lateinit var settings: SettingsRepository
    @Inject lateinit var records: RecordRepository
    @Inject lateinit var henHouses: HenHouseRepository
    @Inject lateinit var dashboard: DashboardRepository
    @Inject lateinit var stats: StatsRepository
    @Inject lateinit var recordDao: RecordDao

    /**
     * Lazy because the repositories are lateinit and are set only in seed(); building the view
     * model at construction would read them unset.
     */
    private val form by lazy { RecordFormViewModel(records, henHouses, settings) }
    /**
     * An ISO date string, the form buildRecord takes.
     */
    private val today = TimeUtil.todayIso()

    @Before fun seed() {
        hilt.inject()
        runBlocking { settings.seedDemoIfNeeded() }
    }

    /**
     * first(predicate) suspends until an emission matches; withTimeout turns a condition that
     * never comes true into a failure after 10 s instead of a hang, and await { true } simply
     * takes the first emission.
     */
    private fun <T> Flow<T>.await(predicate: (T) -> Boolean): T =
        runBlocking { withTimeout(10_000) { first(predicate) } }

    // save() runs on the main looper and writes through Room's threads.
    private fun save(record: LedgerRecord) {
        // Clears the flag so the loop waits for this save and not the success of an earlier one.
        form.consumeSaveSuccess()
        form.save(record)
        val deadline = System.currentTimeMillis() + 10_000
        // Idling runs the work posted to the main looper, and the short sleep gives Room's threads
        // time; check throws once 10 s pass.
        while (!form.saveSuccess.value) {
            check(System.currentTimeMillis() < deadline) { "save did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test fun dashboardFiguresComeFromTheRecords() {
        val seeded = dashboard.observeDashboard().await { true }
        assertEquals(4680, seeded.todayEggCount)
        // 2386 + 2294 = 4680, the day's total above.
        assertEquals(mapOf("1号棚" to 2386, "2号棚" to 2294), seeded.henHouseRows.associate { it.henHouse.name to it.todayEggs })
        assertEquals(5200, seeded.totalStock)
        // 705,000 + 1,240,000, the two open credit sales listed in the receivables test.
        assertEquals(1_945_000L, seeded.receivableMinor)
        assertEquals(7, seeded.eggLogDays)
        assertEquals(0, seeded.todayFeedBags)

        save(form.buildRecord(RecordType.BUY_FEED, today, amountMinor = 1_000, quantity = 2.5))
        save(form.buildRecord(RecordType.BUY_FEED, today, amountMinor = 1_000, quantity = 1.9))
        // A production record on a date not yet logged raises the day count to 8 without touching
        // today's eggs.
        save(form.buildRecord(RecordType.EGG_PRODUCTION, "2020-01-01", flockQuantity = 10))
        // Waiting on the last save's effect means the two feed purchases are in as well.
        val after = dashboard.observeDashboard().await { it.eggLogDays == 8 }
        assertEquals(4, after.todayFeedBags) // 2.5 + 1.9 bags, rounded down once
        assertEquals(4680, after.todayEggCount)
    }

    @Test fun statsTotalsFollowTheIncomeAndExpenseRules() {
        save(form.buildRecord(RecordType.EGG_LOSS, today, flockQuantity = 30))
        // Waiting for the loss to show makes sure the new record is counted before the totals are
        // checked.
        val s = stats.observeStats().await { it.eggsLost == 30 }
        assertEquals(705_000L + 11_000_000L + 860_000L, s.incomeMinor) // cash sales + payments
        assertEquals(5_110_000L + 38_000L + 20_000L, s.expenseMinor)
        assertEquals(5_110_000L, s.feedCostMinor)
        assertEquals(38_000L, s.medicineCostMinor)
        assertEquals(18_610, s.eggsProduced)
        assertEquals(1_945_000L, s.receivableMinor)
        // The DAO sum over the widest range must match the stats figure.
        assertEquals(s.incomeMinor, runBlocking { recordDao.sumCashIncome(0, Long.MAX_VALUE) })
    }

    // Last month ended 1,000 in the red and this month only 500: the balance rose by half.
    @Test fun monthChangeOnANegativeBaseKeepsTheDirection() {
        // Empties the database so only the two expenses below count.
        runBlocking { settings.clearAllData() }
        save(form.buildRecord(RecordType.OTHER_EXPENSE, LocalDate.parse(today).minusMonths(1).toString(), amountMinor = 1_000))
        save(form.buildRecord(RecordType.OTHER_EXPENSE, today, amountMinor = 500))
        // From -1,000 to -500 is +500; dividing by the signed base would give -50, so the expected
        // +50 needs the base's size.
        assertEquals(50.0, dashboard.observeDashboard().await { it.monthExpenseMinor == 500L }.monthBalanceChangePercent)
    }

    @Test fun paymentsReduceReceivablesAndDeletingOneRollsItBack() {
        val open = records.observeReceivables().await { it.size == 2 }
        // Together 1,945,000, the seeded receivable total.
        assertEquals(listOf("李经理" to 705_000L, "王老板" to 1_240_000L), open.map { it.customerName to it.remainingMinor })
        // Relies on the order just asserted.
        val wang = open[1].recordId

        // 1,240,000 − 500,000 leaves 740,000; the overall total drops from 1,945,000 to 1,445,000.
        val payment = form.buildRecord(RecordType.PAYMENT_RECEIVED, today, amountMinor = 500_000, parentRecordId = wang)
        save(payment)
        records.observeReceivables().await { it.any { r -> r.remainingMinor == 740_000L } }
        dashboard.observeDashboard().await { it.receivableMinor == 1_445_000L }

        // Paying more than is owed settles the sale, which leaves the open list.
        save(form.buildRecord(RecordType.PAYMENT_RECEIVED, today, amountMinor = 900_000, parentRecordId = open[0].recordId))
        assertEquals(listOf(wang), records.observeReceivables().await { it.size == 1 }.map { it.recordId })
        // 1,445,000 − 705,000, not − 900,000, which would give 545,000.
        assertEquals(740_000L, dashboard.observeDashboard().await { true }.receivableMinor) // capped at the sale

        // Removing the 500,000 payment puts the remaining amount back to 1,240,000.
        runBlocking { records.deleteRecordWithRollback(payment.id) }
        records.observeReceivables().await { it.singleOrNull()?.remainingMinor == 1_240_000L }
    }

    @Test fun flockChangesMoveTheHouseStockAndDeletingRollsItBack() {
        val house = henHouses.observeHenHouses().await { it.size == 2 }.first { it.name == "1号棚" }
        val death = form.buildRecord(RecordType.FLOCK_CHANGE, today, henHouseId = house.id, flockChangeType = FlockChangeType.DEATH, flockQuantity = 12)
        save(death)
        save(form.buildRecord(RecordType.FLOCK_CHANGE, today, henHouseId = house.id, flockChangeType = FlockChangeType.INCOMING, flockQuantity = 100))
        // 2888 = 2800 − 12 + 100, so the house starts at 2800.
        henHouses.observeHenHouses().await { it.first { h -> h.id == house.id }.stockCount == 2888 }
        // Three changes with two in this house means the seeded one belongs to the other house.
        val changes = records.observeRecentFlockChanges(5).await { it.size == 3 }
        assertEquals(2, changes.count { it.houseName == "1号棚" })

        runBlocking { records.deleteRecordWithRollback(death.id) }
        // 2800 + 100 once the death is gone.
        henHouses.observeHenHouses().await { it.first { h -> h.id == house.id }.stockCount == 2900 }
        records.observeRecentFlockChanges(5).await { it.size == 2 }
        // The argument caps the list length.
        assertEquals(1, records.observeRecentFlockChanges(1).await { true }.size)
    }

    @Test fun filtersTakeNullAsAllAndKeepMonthBoundsInclusive() {
        // Both filters null returns all 30 seeded records.
        assertEquals(30, records.observeRecordsFiltered(null, null).await { true }.size)
        assertEquals(7, records.observeRecordsFiltered(RecordType.SELL_EGGS, null).await { true }.size)

        val days = listOf("2024-01-31", "2024-02-01", "2024-02-29", "2024-03-01")
        // upsertRecord is called directly, so no looper pumping is needed.
        runBlocking { days.forEach { records.upsertRecord(form.buildRecord(RecordType.EGG_LOSS, it, flockQuantity = 1)) } }
        val february = records.observeRecordsFiltered(null, "2024-02").await { true }
        // 2024 is a leap year: the 29th is kept, the 31st and the 1st of March fall outside, and
        // the newer date comes first.
        assertEquals(listOf("2024-02-29", "2024-02-01"), february.map { it.date })
        // Type and month filters combine; no egg sale is dated in that month.
        assertEquals(0, records.observeRecordsFiltered(RecordType.SELL_EGGS, "2024-02").await { true }.size)
    }
}
