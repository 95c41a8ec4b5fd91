/*
 * Moves the local egg ledger to the cloud account for the current farm. payload() reads hen
 * houses, egg categories and records once each from their Room flows and turns them into one JSON
 * object, which backup, preview and import all reuse. batch() supplies a persisted batch id per
 * scope, shared by preview and import, so a repeated import keeps the same batchUid.
 * importConfirmed checks the server's view of that batch, submits records in chunks, finishes the
 * batch and only then marks it completed locally.
 */
package com.telrobex.bookkeeping.data.repository

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.telrobex.bookkeeping.data.local.AppDatabase
import com.telrobex.bookkeeping.data.local.entity.CloudMigrationEntity
import com.telrobex.bookkeeping.data.remote.ApiFailure
import com.telrobex.bookkeeping.data.remote.CloudSessionStore
import com.telrobex.bookkeeping.data.remote.EggLedgerApi
import com.telrobex.bookkeeping.data.remote.ImportPreviewDto
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

@Singleton
class CloudMigrationRepository @Inject constructor(private val db: AppDatabase, private val api: EggLedgerApi, private val store: CloudSessionStore, @ApplicationContext private val context: Context) {
    /**
     * ignoreUnknownKeys lets server responses carry fields that ImportPreviewDto does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }
    // One migration batch per server, account and farm
    private fun scopeKey() = "http://203.0.113.1:23521:${api.currentAccount()}:${api.currentFarm()}"
    /**
     * The first call for a scope creates and stores a random batchUid, and every later call
     * returns that stored row until the scope changes.
     */
    private suspend fun batch(): CloudMigrationEntity = db.cloudMigrationDao().get(scopeKey()) ?: CloudMigrationEntity(scopeKey(), UUID.randomUUID().toString()).also { db.cloudMigrationDao().upsert(it) }
    private suspend fun payload(): JsonObject {
        // first() takes a single snapshot of each table rather than keeping the flows open.
        val houses = db.henHouseDao().observeAll().first(); val categories = db.eggCategoryDao().observeAll().first(); val records = db.recordDao().observeAll().first()
        return buildJsonObject {
            // Every exported item is sent with status 1.
            putJsonArray("henHouses") { houses.forEach { add(buildJsonObject { put("bizUid", it.id); put("name", it.name); put("breed", it.breed); put("eggCategoryId", it.eggCategory); put("stockCount", it.stockCount); put("status", 1) }) } }
            // isBuiltIn goes out as 1 or 0, not as a boolean.
            putJsonArray("eggCategories") { categories.forEach { add(buildJsonObject { put("bizUid", it.id); put("label", it.label); put("eggsPerBox", it.eggsPerBox); put("eggsPerJin", it.eggsPerJin); put("status", 1); put("isBuiltIn", if (it.isBuiltIn) 1 else 0) }) } }
            // Null fields become "" or 0 so every record has the same keys. Quantity 2.50 is sent
            // as "2.5" and 3.0 as "3". Day 0 becomes "1970-01-01", and createdAtMillis becomes an
            // ISO instant.
            putJsonArray("records") { records.forEach { add(buildJsonObject { put("bizUid", it.id); put("type", it.type); put("date", LocalDate.ofEpochDay(it.dateEpochDay).toString()); put("amountMinor", it.amountMinor ?: 0L); put("henHouseId", it.henHouseId ?: ""); put("eggCategoryId", it.eggCategory ?: ""); put("sellUnit", it.sellUnit ?: ""); put("quantity", BigDecimal.valueOf(it.quantity ?: 0.0).stripTrailingZeros().toPlainString()); put("unitPriceMinor", it.unitPriceMinor ?: 0L); put("settlement", it.settlement ?: ""); put("customerName", it.customerName ?: ""); put("creditPaidMinor", it.creditPaidMinor); put("parentRecordId", it.parentRecordId ?: ""); put("feedType", it.feedType ?: ""); put("itemName", it.itemName ?: ""); put("flockChangeType", it.flockChangeType ?: ""); put("flockQuantity", it.flockQuantity ?: 0); put("remark", it.remark ?: ""); put("sourceCreatedAt", Instant.ofEpochMilli(it.createdAtMillis).toString()); put("status", 1) }) } }
        }
    }
    /**
     * The snapshot file is named with the current millis and returned as a content Uri.
     * getUriForFile throws unless the provider is configured for this directory.
     */
    suspend fun backup(): Uri = withContext(Dispatchers.IO) { val dir = File(context.filesDir, "backups").apply { mkdirs() }; val file = File(dir, "egg-ledger-local-${System.currentTimeMillis()}.json"); file.writeText(payload().toString()); FileProvider.getUriForFile(context, "com.telrobex.bookkeeping.fileprovider", file) }
    /**
     * preview uses the same batchUid as the import but a fresh operationId on each call. It never
     * marks the batch completed.
     */
    suspend fun preview(): ImportPreviewDto { val item = batch(); if (item.completed) throw IllegalStateException("此鸡场的本机账本已完成导入"); val body = buildJsonObject { put("farmId", api.currentFarm()); put("batchUid", item.batchUid); put("operationId", UUID.randomUUID().toString()); put("payload", payload()) }; return json.decodeFromJsonElement(api.call("import/preview", "POST", body)) }
    suspend fun importConfirmed(): ImportPreviewDto {
        // Account and farm are captured before any network call so each chunk can detect a switch.
        // A local backup is written before anything is sent.
        val expectedAccount = api.currentAccount(); val farmId = api.currentFarm(); val item = batch(); if (item.completed) throw IllegalStateException("已完成导入"); backup()
        // A batch the server already finished (status 2) is only marked completed locally
        val existing = try { api.call("import/view", body = buildJsonObject { put("farmId", farmId); put("bizUid", item.batchUid) }).jsonObject["result"]!!.jsonObject } catch (e: ApiFailure) { if (e.message == "导入批次不存在") null else throw e }
        if (existing?.get("status")?.jsonPrimitive?.intOrNull == 2) { db.cloudMigrationDao().upsert(item.copy(completed = true)); return json.decodeFromJsonElement(existing["preview"]!!) }
        // Records go up in chunks of 500; an empty ledger still sends one empty chunk
        val data = payload(); val records = data["records"]!!.jsonArray; val batches = if (records.isEmpty()) listOf(JsonArray(emptyList())) else records.chunked(500).map { JsonArray(it) }
        // Each chunk resends the full payload with only "records" replaced. It is keyed
        // "batchUid:index", so 1200 records go as 500, 500 and 200 under indices 0, 1 and 2. A
        // rerun reuses the same keys.
        batches.forEachIndexed { index, chunk -> if (expectedAccount != api.currentAccount() || farmId != api.currentFarm()) throw IllegalStateException("账号或鸡场已切换"); api.submit("import/submit", "${item.batchUid}:$index", buildJsonObject { put("batchUid", item.batchUid); put("payload", JsonObject(data + ("records" to chunk))); put("reason", "历史账本分批导入") }) }
        // finish is keyed by the batchUid alone.
        val result = api.submit("import/finish", item.batchUid, buildJsonObject { put("batchUid", item.batchUid); put("reason", "用户核对并确认导入") })
        // Completion is stored only after finish returns. If a submit or finish throws, the batch
        // stays incomplete and the next attempt reuses its batchUid.
        db.cloudMigrationDao().upsert(item.copy(completed = true)); return json.decodeFromJsonElement<ImportPreviewDto>(result)
    }
}
