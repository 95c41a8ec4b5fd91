/*
 * Keeps an in-memory snapshot of one farm's bookkeeping data that is fetched from a remote API and
 * never stored locally, and implements the repository against it. A background collector follows
 * the login session: each new session triggers a refresh and sign-out clears the snapshot. Every
 * observe method maps the single `state` flow, so all views change together whenever a refresh
 * lands. Every change goes through `write`, which submits it and then refreshes, so the UI only
 * shows data as the server returned it. Failures are published as text through `errors`, and two
 * server codes get extra handling.
 */
package com.telrobex.bookkeeping.data.repository

import com.telrobex.bookkeeping.data.remote.ApiFailure
import com.telrobex.bookkeeping.data.remote.CloudSessionStore
import com.telrobex.bookkeeping.data.remote.CloudSnapshot
import com.telrobex.bookkeeping.data.remote.EggLedgerApi
import com.telrobex.bookkeeping.domain.model.AppSettings
import com.telrobex.bookkeeping.domain.model.DashboardSnapshot
import com.telrobex.bookkeeping.domain.model.EggCategoryOption
import com.telrobex.bookkeeping.domain.model.FlockChangeListItem
import com.telrobex.bookkeeping.domain.model.HenHouse
import com.telrobex.bookkeeping.domain.model.InventoryAdjustment
import com.telrobex.bookkeeping.domain.model.LedgerRecord
import com.telrobex.bookkeeping.domain.model.MonthFinanceBreakdown
import com.telrobex.bookkeeping.domain.model.ReceivableItem
import com.telrobex.bookkeeping.domain.model.RecordType
import com.telrobex.bookkeeping.domain.model.StatsSnapshot
import com.telrobex.bookkeeping.domain.repository.FarmRepository
import com.telrobex.bookkeeping.domain.repository.SyncStatus
import com.telrobex.bookkeeping.ui.util.TimeUtil

import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * 云端仓库：业务数据通过 API 拉取与提交，快照仅保存在内存中。
 */
@Singleton
class ApiFarmRepository @Inject constructor(
    private val api: EggLedgerApi,
    private val store: CloudSessionStore,
) : FarmRepository {

    /**
     * `ignoreUnknownKeys` lets the bootstrap reply carry fields that `CloudSnapshot` does not
     * declare without failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * `SupervisorJob` keeps a failing child from cancelling the whole scope; the session collector
     * is the only coroutine launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Null means there is no session or nothing has loaded yet; observers then get empty lists or
     * default snapshots.
     */
    private val state = MutableStateFlow<CloudSnapshot?>(null)

    /**
     * Holds the latest error text for the UI; it is cleared by a successful refresh, by sign-out
     * and by `clearError`.
     */
    private val errors = MutableStateFlow<String?>(null)

    /**
     * Allows only one bootstrap request at a time, so a refresh started by the collector and one
     * started after a write run one after the other.
     */
    private val refreshMutex = Mutex()

    init {
        scope.launch {
            // `collectLatest` cancels a refresh still in flight when the session changes again;
            // `runCatching` drops the exception because `refresh` has already recorded its
            // message.
            store.session.collectLatest { session ->
                if (session != null) {
                    runCatching { refresh() }
                } else {
                    // Sign-out wipes both the snapshot and any pending error, so the next account
                    // starts clean.
                    state.value = null
                    errors.value = null
                }
            }
        }
    }

    override fun observeError() = errors.asStateFlow()

    override fun clearError() {
        errors.value = null
    }

    /**
     * Account and farm are read before the request and checked again after it, so a reply is
     * stored only if the same account and farm are still active.
     */
    override suspend fun refresh() {
        refreshMutex.withLock {
            val accountId = api.currentAccount()
            val farmId = api.currentFarm()
            try {
                val reply = api.call(
                    type = "bootstrap",
                    fields = buildJsonObject { put("farmId", farmId) },
                )
                val snap = json.decodeFromJsonElement(CloudSnapshot.serializer(), reply)
                // 请求期间切换了账号或农场时丢弃本次快照
                if (accountId == api.currentAccount()) {
                    val current = store.auth()
                    // If the session was cleared during the request, `auth()` is null here and the
                    // snapshot is dropped.
                    if (current != null && farmId == current.farmId) state.value = snap
                }
                // The error is cleared even when the snapshot was discarded, because the request
                // itself succeeded.
                errors.value = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errors.value = e.message ?: "刷新失败"
                throw e
            }
        }
    }

    /**
     * The server result reaches observers only through the refresh that runs after `submit`;
     * callers never change `state` themselves.
     */
    private suspend fun write(type: String, key: String, fields: JsonObject) {
        try {
            api.submit(type, key, fields)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errors.value = e.message
            // For failure code 40901 the snapshot is refreshed before the original exception is
            // rethrown, so later edits read newer `id` and `version` values from `state`; a
            // failure of that refresh is ignored.
            if (e is ApiFailure && e.code == 40901) {
                try {
                    refresh()
                } catch (c: CancellationException) {
                    throw c
                } catch (_: Exception) {
                }
            }
            throw e
        }
        // The change is already accepted at this point, so a failed refresh only sets a message
        // and does not fail the call.
        try {
            refresh()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errors.value = "已保存，刷新失败，请稍后刷新数据"
        }
    }

    /**
     * `AppSettings` is built when this method is called, so `updatedAt` is fixed for the returned
     * flow.
     */
    override fun observeSettings(): Flow<AppSettings> = flowOf(
        AppSettings(
            onboardingCompleted = true,
            updatedAt = TimeUtil.nowIso(),
        ),
    )

    override suspend fun updateSettings(settings: AppSettings) {
        // Always throws `IllegalStateException`; conversion values are changed through
        // `updateCategoryConversion` instead.
        error("换算设置请按蛋品类维护")
    }

    override suspend fun markOnboardingComplete() = Unit

    /**
     * Sends no delete request: it drops the local snapshot, so observers briefly see empty data,
     * and then fetches it again.
     */
    override suspend fun clearAllData() {
        state.value = null
        refresh()
    }

    override fun observeHenHouses(): Flow<List<HenHouse>> =
        state.map { snapshot -> snapshot?.henHouses.orEmpty().map { it.domain() } }

    override suspend fun getHenHouse(id: String): HenHouse? =
        state.value?.henHouses?.firstOrNull { it.bizUid == id }?.domain()

    /**
     * For a hen house not yet in the snapshot, `prev` is null, so `id` is 0 and `baseVersion` is 0
     * unless the model carries a version. Example: model version 0 with a stored version of 5
     * sends 5.
     */
    override suspend fun upsertHenHouse(henHouse: HenHouse) {
        val prev = state.value?.henHouses?.firstOrNull { it.bizUid == henHouse.id }
        write("henHouse/edit", henHouse.id, buildJsonObject {
            put("id", prev?.id ?: 0L)
            put("bizUid", henHouse.id)
            put("name", henHouse.name)
            put("breed", henHouse.breed)
            put("eggCategoryId", henHouse.eggCategoryId)
            put("stockCount", henHouse.stockCount)
            put("status", 1)
            put("baseVersion", henHouse.version.takeIf { it > 0 } ?: prev?.version ?: 0L)
        })
    }

    /**
     * Failures, including a hen house missing from the snapshot, come back as `Result.failure`;
     * only cancellation is thrown.
     */
    override suspend fun deleteHenHouse(id: String): Result<Unit> = try {
        val prev = state.value?.henHouses?.firstOrNull { it.bizUid == id }
            ?: error("鸡棚不存在")
        write("henHouse/delete", id, buildJsonObject {
            put("id", prev.id)
            put("baseVersion", prev.version)
            put("reason", "删除无记录鸡棚")
        })
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    override fun observeEggCategories(): Flow<List<EggCategoryOption>> =
        state.map { snapshot -> snapshot?.eggCategories.orEmpty().map { it.domain() } }

    /**
     * Sends only the two conversion counts as new values; every other field is copied from the
     * snapshot entry, which must exist.
     */
    override suspend fun updateCategoryConversion(categoryId: String, eggsPerBox: Int, eggsPerJin: Int) {
        val prev = state.value?.eggCategories?.firstOrNull { it.bizUid == categoryId }
            ?: error("蛋品类不存在")
        write("eggCategory/edit", categoryId, buildJsonObject {
            put("id", prev.id)
            put("bizUid", prev.bizUid)
            put("label", prev.label)
            put("eggsPerBox", eggsPerBox)
            put("eggsPerJin", eggsPerJin)
            put("openingInventory", prev.openingInventory)
            put("status", prev.status)
            put("baseVersion", prev.version)
        })
    }

    /**
     * The new category gets a random `bizUid` and defaults of 360 per box and 8 per jin. The
     * server copy is read after `write`'s refresh; if that refresh failed, a bare option with the
     * same id and label is returned.
     */
    override suspend fun addEggCategory(label: String): EggCategoryOption {
        val bizUid = UUID.randomUUID().toString()
        write("eggCategory/edit", bizUid, buildJsonObject {
            put("id", 0)
            put("bizUid", bizUid)
            put("label", label)
            put("eggsPerBox", 360)
            put("eggsPerJin", 8)
            put("status", 1)
            put("baseVersion", 0)
        })
        return state.value?.eggCategories?.firstOrNull { it.bizUid == bizUid }?.domain()
            ?: EggCategoryOption(bizUid, label)
    }

    override fun observeRecords(): Flow<List<LedgerRecord>> =
        state.map { snapshot -> snapshot?.records.orEmpty().map { it.domain() } }

    /**
     * Null filters match every record; `yearMonth` is matched as a string prefix of `date`.
     */
    override fun observeRecordsFiltered(
        type: RecordType?,
        yearMonth: String?,
    ): Flow<List<LedgerRecord>> = observeRecords().map { records ->
        records.filter { record ->
            (type == null || record.type == type) &&
                (yearMonth == null || record.date.startsWith(yearMonth))
        }
    }

    override suspend fun getRecord(id: String): LedgerRecord? =
        state.value?.records?.firstOrNull { it.bizUid == id }?.domain()

    override suspend fun upsertRecord(record: LedgerRecord) =
        upsertRecord(record) { false }

    /**
     * The server id comes from `serverId` if positive, else from the snapshot, else 0. Null
     * optional fields are sent as 0 or an empty string.
     */
    override suspend fun upsertRecord(record: LedgerRecord, confirm: suspend (String) -> Boolean) {
        val prev = state.value?.records?.firstOrNull { it.bizUid == record.id }
        val baseFields = buildJsonObject {
            put("outboundMode", record.outboundMode.name)
            put("actualEggsCount", record.actualEggsCount ?: 0)
            put("expectedInventory", buildJsonObject {
                record.expectedInventory.forEach { (categoryId, count) ->
                    put(categoryId, count)
                }
            })
            put("id", record.serverId.takeIf { it > 0L } ?: prev?.id ?: 0L)
            put("bizUid", record.id)
            put("type", record.type.name)
            put("date", record.date)
            put("amountMinor", record.amountMinor ?: 0L)
            put("henHouseId", record.henHouseId ?: "")
            put("eggCategoryId", record.eggCategoryId ?: "")
            put("sellUnit", record.sellUnit?.name ?: "")
            // The quantity is sent as a plain decimal string without trailing zeros: 2.50 becomes
            // "2.5", 3.0 becomes "3", and null becomes "0".
            put("quantity", BigDecimal.valueOf(record.quantity ?: 0.0).stripTrailingZeros().toPlainString())
            put("unitPriceMinor", record.unitPriceMinor ?: 0L)
            put("settlement", record.settlement?.name ?: "")
            put("customerName", record.customerName ?: "")
            put("parentRecordId", record.parentRecordId ?: "")
            put("feedType", record.feedType?.name ?: "")
            put("itemName", record.itemName ?: "")
            put("flockChangeType", record.flockChangeType?.name ?: "")
            put("flockQuantity", record.flockQuantity ?: 0)
            put("remark", record.remark ?: "")
            put("reason", "App更正账目")
            put("baseVersion", record.version.takeIf { it > 0L } ?: prev?.version ?: 0L)
        }
        // Only `ApiFailure` is handled. A failure of the confirmed second submit propagates
        // without asking again.
        try {
            write("record/edit", record.id, baseFields)
        } catch (e: ApiFailure) {
            // 40903：库存不足，经用户确认后带 confirmInventoryShortage 重新提交
            if (e.code != 40903) throw e
            val msg = e.message ?: "确认库存不足仍记账？"
            // The overload without `confirm` passes `{ false }`, so a stock shortage there is
            // always rethrown.
            if (!confirm(msg)) throw e
            write(
                "record/edit",
                record.id,
                JsonObject(baseFields + ("confirmInventoryShortage" to JsonPrimitive(true))),
            )
        }
    }

    override suspend fun deleteRecordWithRollback(id: String) =
        deleteRecordWithRollback(id) { false }

    /**
     * The record must be in the snapshot. `expectedInventory` is taken from the dashboard's
     * current per-category counts and is an empty object when there is no dashboard.
     */
    override suspend fun deleteRecordWithRollback(id: String, confirm: suspend (String) -> Boolean) {
        val prev = state.value?.records?.firstOrNull { it.bizUid == id } ?: error("账目不存在")
        val baseFields = buildJsonObject {
            put("id", prev.id)
            put("baseVersion", prev.version)
            put("reason", "App作废账目")
            put("expectedInventory", buildJsonObject {
                (state.value?.dashboard?.inventoryByCategory ?: emptyList()).forEach {
                    put(it.categoryId, it.count)
                }
            })
        }
        try {
            write("record/void", id, baseFields)
        } catch (e: ApiFailure) {
            // 40903：库存不足，经用户确认后带 confirmInventoryShortage 重新提交
            if (e.code != 40903) throw e
            val msg = e.message ?: "确认库存不足仍作废？"
            if (!confirm(msg)) throw e
            write(
                "record/void",
                id,
                JsonObject(baseFields + ("confirmInventoryShortage" to JsonPrimitive(true))),
            )
        }
    }

    override fun observeReceivables(): Flow<List<ReceivableItem>> =
        state.map { snapshot -> snapshot?.receivables.orEmpty() }

    /**
     * Takes the first `limit` flock-change records in snapshot order. The hen house name is looked
     * up in the current snapshot and is empty if the house is missing.
     */
    override fun observeRecentFlockChanges(limit: Int): Flow<List<FlockChangeListItem>> =
        observeRecords().map { records ->
            records.filter { it.flockChangeType != null }
                .take(limit)
                .map { record ->
                    FlockChangeListItem(
                        record,
                        record.henHouseId?.let { getHenHouse(it) }?.name.orEmpty(),
                    )
                }
        }

    /**
     * The next four flows fall back to default objects, or to false, while no snapshot is loaded.
     */
    override fun observeDashboard(): Flow<DashboardSnapshot> =
        state.map { snapshot -> snapshot?.dashboard ?: DashboardSnapshot() }

    override fun observeStats(): Flow<StatsSnapshot> =
        state.map { snapshot -> snapshot?.stats ?: StatsSnapshot() }

    override fun observeMonthFinanceBreakdown(): Flow<MonthFinanceBreakdown> =
        state.map { snapshot -> snapshot?.monthFinanceBreakdown ?: MonthFinanceBreakdown() }

    override fun observeInventoryAdjustments(): Flow<List<InventoryAdjustment>> =
        state.map { snapshot -> snapshot?.inventoryAdjustments.orEmpty() }

    override fun observeCanStocktake(): Flow<Boolean> =
        state.map { snapshot -> snapshot?.canStocktake == true }

    override suspend fun stocktake(
        categoryId: String,
        expected: Int,
        actual: Int,
        reason: String,
        key: String,
    ) {
        // The caller's `key` is passed to `submit` as given, and `baseVersion` is always 0 for
        // stocktakes.
        write("inventory/stocktake", key, buildJsonObject {
            put("eggCategoryId", categoryId)
            put("expectedCount", expected)
            put("actualCount", actual)
            put("reason", reason)
            put("baseVersion", 0)
        })
    }

    /**
     * Always reports `IDLE`, because no local queue exists to sync.
     */
    override fun observeSyncStatus() = flowOf(SyncStatus.IDLE)
}
