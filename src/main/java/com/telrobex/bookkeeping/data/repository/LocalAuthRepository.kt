/*
 * Keeps a phone-based login session in private shared preferences and mirrors it in a state flow
 * for observers. The flow starts from what is stored, login validates the credentials and then
 * stores the digits-only phone while clearing the nickname, and logout wipes every preference and
 * sets the session to null.
 */
package com.telrobex.bookkeeping.data.repository

import android.content.Context
import com.telrobex.bookkeeping.domain.auth.validateLoginCredentials
import com.telrobex.bookkeeping.domain.model.UserSession
import com.telrobex.bookkeeping.domain.repository.AuthRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val PREFS = "egg_farm_auth"

private const val KEY_PHONE = "phone"

private const val KEY_NICK = "nickname"

/** 手机号 + 密码登录，会话保存在本地（不依赖网络） */
@Singleton
class LocalAuthRepository @Inject constructor(
    @ApplicationContext context: Context
) : AuthRepository {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    /**
     * Must stay after prefs, because property initializers run in order and readSession would
     * otherwise read an uninitialized prefs field.
     */
    private val sessionFlow = MutableStateFlow(readSession())

    override fun observeSession(): Flow<UserSession?> = sessionFlow.asStateFlow()

    override suspend fun login(phone: String, password: String): Result<Unit> {
        return validateLoginCredentials(phone, password).map {
            // Non-digit characters such as spaces or dashes are dropped before storing, so the
            // stored phone holds digits only.
            val normalized = phone.filter(Char::isDigit)
            prefs.edit()
                .putString(KEY_PHONE, normalized)
                .putString(KEY_NICK, null)
                .apply()
            // The session is published only after the preferences edit is queued; a failed
            // validation leaves both unchanged and returns the failure.
            sessionFlow.value = UserSession(phone = normalized)
            Unit
        }
    }

    override suspend fun logout() {
        prefs.edit().clear().apply()
        sessionFlow.value = null
    }

    private fun readSession(): UserSession? {
        // A stored phone that is missing or not exactly 11 characters means no session.
        val phone = prefs.getString(KEY_PHONE, null)?.takeIf { it.length == 11 } ?: return null
        return UserSession(
            phone = phone,
            nickname = prefs.getString(KEY_NICK, null)
        )
    }
}
