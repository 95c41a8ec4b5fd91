/*
 * Sends JSON requests to the egg-ledger HTTP API and unwraps its response envelope. call builds
 * the URL, adds a bearer token from CloudSessionStore unless anonymous, puts GET params in the
 * query string or writes POST params as a JSON body, then passes a 2xx body to parseEnvelope.
 * submit and resolvePending delegate to an OnlineMutationCoordinator built from the store's
 * pending-state functions and from call itself.
 */
package com.telrobex.bookkeeping.data.remote

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Singleton
class EggLedgerApi @Inject constructor(private val store: CloudSessionStore) {
    /**
     * The coordinator gets store accessors plus a lambda back into call, so its requests share the
     * same auth and envelope handling, with anonymous left false.
     */
    private val coordinator = OnlineMutationCoordinator(
        store::auth,
        store::currentPending,
        store::setPending,
        store::clearPending,
        { path, method, params -> call(path, method, params) },
    )

    suspend fun call(
        path: String,
        method: String = "GET",
        params: JsonObject = JsonObject(emptyMap()),
        anonymous: Boolean = false,
    ): JsonElement = withContext(Dispatchers.IO) {
        val base = "https://203.0.113.10:23521".trimEnd('/')
        if (base.isBlank()) {
            throw IllegalStateException("服务器地址尚未配置，请联系管理员")
        }
        val auth = store.auth()
        if (!anonymous && auth == null) {
            throw ApiFailure(40101, "请先登录")
        }
        // Each GET value must be a JSON primitive because jsonPrimitive throws on objects or
        // arrays; for example {farm: 3} becomes ?farm=3. Methods other than GET and POST send no
        // params.
        val query = if (method == "GET" && params.isNotEmpty()) {
            "?" + params.entries.joinToString("&") { (key, value) ->
                "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value.jsonPrimitive.content, "UTF-8")}"
            }
        } else ""
        val connection = (URL("$base/api/eggledger/v1/$path$query").openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = 10_000
            readTimeout = 30_000
            setRequestProperty("Accept", "application/json")
            // auth is non-null here for non-anonymous calls, since the check above threw
            // otherwise.
            if (!anonymous) setRequestProperty("Authorization", "Bearer ${auth!!.token}")
        }
        try {
            if (method == "POST") {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(params.toString().encodeToByteArray()) }
            }
            val code = connection.responseCode
            // errorStream may be null, so an empty non-2xx reply raises the empty-response
            // IOException before the status check can report the HTTP code.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.use { it.bufferedReader().readText() }
                ?: throw IOException("服务器返回空响应")
            if (code !in 200..299) throw IOException("服务器暂不可用（HTTP $code）")
            try {
                parseEnvelope(body)
            } catch (error: ApiFailure) {
                // Only drop the session if it is still the one this request was sent with.
                if (error.code == 40101 && store.auth()?.token == auth?.token) store.logout()
                throw error
            }
        } finally {
            // Runs on every exit path, including envelope failures rethrown above.
            connection.disconnect()
        }
    }

    suspend fun submit(path: String, objectKey: String, fields: JsonObject): JsonElement =
        coordinator.submit(path, objectKey, fields)

    suspend fun resolvePending(retry: Boolean) = coordinator.resolve(retry)

    /**
     * Throws the same 40101 failure as call when no session exists, whereas currentAccount returns
     * null instead.
     */
    fun currentFarm(): Long = store.auth()?.farmId ?: throw ApiFailure(40101, "请先登录")

    fun currentAccount(): Long? = store.auth()?.accountId
}

@Throws(ApiFailure::class)
fun parseEnvelope(body: String): JsonElement {
    // A non-object body throws from jsonObject, not ApiFailure; a missing or non-integer code maps
    // to -1, and code 0 returns data or JsonNull when absent.
    val root = Json.parseToJsonElement(body).jsonObject
    val code = root["code"]?.jsonPrimitive?.intOrNull
        ?: throw ApiFailure(-1, "接口响应格式无效")
    if (code != 0) throw ApiFailure(code, root["message"]?.jsonPrimitive?.contentOrNull ?: "操作失败")
    return root["data"] ?: JsonNull
}
