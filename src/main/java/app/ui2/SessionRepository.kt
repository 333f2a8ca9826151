package app.ui2

import android.content.Context
import com.google.gson.Gson
import com.zalnovia.data.ApiClient
import com.zalnovia.data.LoginRequest
import com.zalnovia.data.LoginResponse
import com.zalnovia.data.ProfileDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** What AppRoot keeps of a signed-in account: display name, bearer token, restriction and profiles. */
data class Session(val user: String, val token: String, val isRestricted: Boolean, val profiles: List<ProfileDto>)

/**
 * The stored session. LoginAction keeps the account, password, expiry and Xtream session; login
 * adds what the splash restore (AppStateLambda stage 0) needs next time: token, is_restricted and
 * profiles_cache_json. keepAlive renews the token with the stored password while MAIN is shown.
 */
object SessionRepository {
    private const val KEEP_ALIVE_INTERVAL_MS = 15L * 60L * 1000L

    suspend fun login(context: Context, response: LoginResponse): Session {
        save(response)
        // Catalog rows and sync marks kept under "anonymous" move to this account.
        CatalogMigrationCoroutine(context, response).run()
        val user = response.user
        return Session(user.clientName, response.accessToken, user.isRestricted ?: false, user.profiles ?: emptyList())
    }

    private fun save(response: LoginResponse) {
        KvStore.store.encode("token", response.accessToken)
        KvStore.store.encode("expiresAt", response.user.expiresAt ?: 0L)
        KvStore.store.encode("client_name", response.user.clientName)
        KvStore.store.encode("is_restricted", response.user.isRestricted ?: false)
        response.user.profiles?.let { KvStore.store.encode("profiles_cache_json", Gson().toJson(it)) }
    }

    /** Runs until cancelled (AppRoot leaves MAIN or goes offline); a failed renewal keeps the old token. */
    suspend fun keepAlive(userName: String) {
        while (true) {
            delay(KEEP_ALIVE_INTERVAL_MS)
            val account = KvStore.getString("account_code", null) ?: userName
            val password = KvStore.getString("pref_account_password", "") ?: ""
            if (account.isBlank() || password.isEmpty()) continue
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.login(LoginRequest(account, password)).execute()
                }
                val body = response.body()
                if (response.isSuccessful && body != null) save(body)
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
