/*
 * Room queries over the records table. Every record type sits in this one table, told apart by its
 * type text. Listing queries return Flows that emit again on each change, newest day first. The
 * SUM queries total egg counts or money amounts for one record type, settlement, house or
 * inclusive day range. A separate Flow lists credit egg sales whose paid amount is still below
 * their total.
 */
package com.telrobex.bookkeeping.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrobex.bookkeeping.data.local.entity.RecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RecordDao {
    /**
     * Records with the same dateEpochDay are ordered by createdAtMillis, newest first.
     */
    @Query("SELECT * FROM records ORDER BY dateEpochDay DESC, createdAtMillis DESC")
    fun observeAll(): Flow<List<RecordEntity>>

    /**
     * A null type matches every type. A null startDay or endDay leaves that side of the range open.
     * Given bounds are inclusive on dateEpochDay.
     */
    @Query(
        """
        SELECT * FROM records
        WHERE (:type IS NULL OR type = :type)
        AND (:startDay IS NULL OR dateEpochDay >= :startDay)
        AND (:endDay IS NULL OR dateEpochDay <= :endDay)
        ORDER BY dateEpochDay DESC, createdAtMillis DESC
        """
    )
    /**
     * Example: type "SELL_EGGS", startDay 100 and endDay null emits every sell record from day 100
     * onward.
     */
    fun observeFiltered(type: String?, startDay: Long?, endDay: Long?): Flow<List<RecordEntity>>

    /**
     * Returns null when no record has this id.
     */
    @Query("SELECT * FROM records WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): RecordEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: RecordEntity)

    /**
     * Deleting an id that no row has changes nothing.
     */
    @Query("DELETE FROM records WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM records")
    suspend fun deleteAll()

    /**
     * SQL SUM returns NULL when no row matches, so these functions give null, not 0, for a day or
     * house with no records. Only EGG_PRODUCTION rows count here. The all-time production total
     * also skips rows where isEstimated is set.
     */
    @Query("SELECT SUM(flockQuantity) FROM records WHERE type = 'EGG_PRODUCTION' AND dateEpochDay = :day")
    suspend fun sumEggsOnDay(day: Long): Int?

    @Query("SELECT SUM(flockQuantity) FROM records WHERE type = 'EGG_PRODUCTION' AND dateEpochDay = :day AND henHouseId = :houseId")
    suspend fun sumEggsForHouseOnDay(houseId: String, day: Long): Int?

    @Query("SELECT SUM(flockQuantity) FROM records WHERE type = 'EGG_PRODUCTION' AND isEstimated = 0")
    suspend fun sumAllProductionEggs(): Int?

    @Query("SELECT SUM(flockQuantity) FROM records WHERE type = 'EGG_LOSS'")
    suspend fun sumAllLossEggs(): Int?

    @Query("SELECT SUM(flockQuantity) FROM records WHERE type = 'FLOCK_CHANGE' AND henHouseId = :houseId AND flockChangeType = :changeType")
    suspend fun sumFlockChange(houseId: String, changeType: String): Int?

    @Query(
        "SELECT SUM(amountMinor) FROM records " +
            "WHERE type = 'PAYMENT_RECEIVED' AND dateEpochDay >= :startDay AND dateEpochDay <= :endDay"
    )
    /**
     * Both bounds are inclusive. Amounts are in minor units, summed as Long.
     */
    suspend fun sumPayments(startDay: Long, endDay: Long): Long?

    @Query(
        "SELECT SUM(amountMinor) FROM records WHERE type = 'SELL_EGGS' AND settlement = 'CASH' " +
            "AND dateEpochDay >= :startDay AND dateEpochDay <= :endDay"
    )
    /**
     * Credit sales are left out, so only money taken at the time of sale is counted.
     */
    suspend fun sumCashSales(startDay: Long, endDay: Long): Long?

    @Query(
        "SELECT SUM(amountMinor) FROM records WHERE (type = 'SELL_EGGS' AND settlement = 'CASH' " +
            "OR type = 'PAYMENT_RECEIVED') AND dateEpochDay >= :startDay AND dateEpochDay <= :endDay"
    )
    /**
     * AND binds tighter than OR, so the CASH condition applies only to SELL_EGGS. Example: a cash
     * sale of 3000 and a payment of 2000 in the range give 5000, the same as sumCashSales plus
     * sumPayments for those days.
     */
    suspend fun sumCashIncome(startDay: Long, endDay: Long): Long?

    @Query(
        "SELECT SUM(amountMinor) FROM records WHERE type IN ('BUY_FEED', 'BUY_MEDICINE', 'OTHER_EXPENSE') " +
            "AND dateEpochDay >= :startDay AND dateEpochDay <= :endDay"
    )
    /**
     * Only the three listed expense types count. A 1500 feed purchase on a day outside the range
     * is left out.
     */
    suspend fun sumExpenses(startDay: Long, endDay: Long): Long?

    @Query(
        "SELECT * FROM records WHERE type = 'SELL_EGGS' AND settlement = 'CREDIT' " +
            "AND amountMinor > creditPaidMinor ORDER BY dateEpochDay ASC"
    )
    /**
     * Credit egg sales not yet fully paid, earliest day first.
     */
    fun observeOpenCreditSales(): Flow<List<RecordEntity>>
}
