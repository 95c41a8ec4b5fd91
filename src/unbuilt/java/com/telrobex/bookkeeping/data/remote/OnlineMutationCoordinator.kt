/*
 * Runs cloud POST mutations one at a time and saves each as a pending operation before sending, so
 * a result lost in transit can be checked later by its operation id. submit reuses a stored record
 * that matches its path, object key and farm, or builds and saves a new one, then passes it to
 * perform. perform clears the record on success or ApiFailure and keeps it on any other error.
 * resolve asks operation/view whether the record committed, then clears it, leaves it, or resends
 * it.
 */
package com.telrobex.bookkeeping.data.remote

import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Submits one cloud mutation at a time and persists an unknown result for later verification. */
class OnlineMutationCoordinator(
    private val auth: () -> CloudAuth?,
    private val pending: () -> PendingOperation?,
    private val save: (PendingOperation) -> Unit,
    private val clear: (Long) -> Unit,
    private val request: suspend (String, String, JsonObject) -> JsonElement,
) {
    /**
     * Shared by submit and resolve so two calls never read, send or clear a record at once;
     * perform relies on its caller holding it.
     */
    private val mutex = Mutex()

    suspend fun submit(path: String, objectKey: String, fields: JsonObject): JsonElement = mutex.withLock {
        val session = auth() ?: throw ApiFailure(40101, "请先登录")
        val operation = pending()?.also {
            // A pending mutation with another path, object key or farm blocks new submissions
            // until resolve settles it.
            if (it.path != path || it.objectKey != objectKey || it.farmId != session.farmId) {
                throw PendingOperationFailure("有待确认操作，请先确认上次提交结果")
            }
        } ?: run {
            // The same operation id goes into the stored record and the request body.
            val operationId = UUID.randomUUID().toString()
            PendingOperation(
                accountId = session.accountId,
                farmId = session.farmId,
                path = path,
                operationId = operationId,
                objectKey = objectKey,
                body = JsonObject(fields + mapOf("operationId" to JsonPrimitive(
                    operationId
                ), "farmId" to JsonPrimitive(session.farmId))).toString(),
            )
        }.also(save)
        perform(operation)
    }

    private suspend fun perform(p: PendingOperation): JsonElement = try {
        // When the session no longer matches the record, check throws IllegalStateException; the
        // generic catch wraps it and the record stays saved.
        check(auth()?.accountId == p.accountId && auth()?.farmId == p.farmId) { "账号或鸡场已切换，请登录原账号确认提交结果" }
        request(p.path, "POST", Json.parseToJsonElement(p.body).jsonObject).also {
            clear(p.accountId)
            // The record is already cleared here, so this failure only reports that the session
            // changed during the request.
            if (!(auth()?.accountId == p.accountId && auth()?.farmId == p.farmId)) {
                throw ApiFailure(40902, "已保存到原鸡场，当前账号或鸡场已切换，请刷新查看")
            }
        }
    } catch (e: CancellationException) {
        // Rethrown unwrapped; the record stays saved.
        throw e
    } catch (e: ApiFailure) {
        clear(p.accountId)
        throw e
    } catch (e: Exception) {
        // The outcome is unknown, so the record stays saved for resolve.
        throw PendingOperationFailure("提交结果待确认，请恢复网络后确认；请勿重新创建同一笔账目", e)
    }

    suspend fun resolve(retry: Boolean): Boolean = mutex.withLock {
        val p = pending() ?: return true
        val r = request("operation/view", "GET", buildJsonObject { put("farmId", p.farmId); put("operationId", p.operationId) })
        val committed = r.jsonObject["result"]!!.jsonObject["committed"]!!.jsonPrimitive.boolean
        when {
            committed -> {
                clear(p.accountId); true
            }
            // Not committed and no retry: the record stays and false is returned.
            !retry -> false
            else -> {
                perform(p); true
            }
        }
    }
}
