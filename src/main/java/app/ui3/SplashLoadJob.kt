/*
 * Runs two independent phases with blocking Retrofit calls, so it must be called off the main
 * thread. The sync phase pushes the server sync into AccountSync and caches a newer splash image
 * in KvStore, switching to Main only to update splashImageUrl. The login phase stores the token,
 * user fields and the Xtream session in PrefsStore and XtreamRepository. Errors in one phase never
 * stop the other.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import app.ui2.SyncManager as AccountSync
import com.google.gson.Gson
import com.zalnovia.data.ApiClient
import com.zalnovia.data.LoginRequest
import com.zalnovia.xtream.XtreamRepository
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Checks the account sync state and the splash image, then renews the session with the stored password.
suspend fun splashLoadJob(
    androidId: String,
    xtreamUrl: String,
    xtreamUser: String,
    context: Context,
    accountInitials: String,
    splashImageUrl: MutableState<String?>,
) {
    // Any exception here is swallowed so the login phase below still runs.
    try {
        // The labeled block lets return@splashSync leave only this phase, not the whole function.
        run splashSync@{
            val syncResp = ApiClient.service.checkSync(androidId).execute()
            if (syncResp.isSuccessful) {
                val sync = syncResp.body() ?: return@splashSync
                // syncAccount runs before runSyncWithResponse, both tagged with the "splash"
                // source.
                AccountSync.syncAccount(context, accountInitials, androidId, sync, "splash")
                AccountSync.runSyncWithResponse(context, accountInitials, sync, "splash")
                val splash = sync.splash ?: return@splashSync
                val lastTs = KvStore.getLong("splash_image_ts")
                // Only a strictly newer splash applies: a stored 1000 and an updatedAt of 1000
                // change nothing.
                if (splash.updatedAt > lastTs) {
                    val mode = KvStore.getString("app_mode", "MOBILE")
                    // Any mode other than "TV", including the "MOBILE" default, picks the mobile
                    // image.
                    val logoUrl = if (mode == "TV") splash.tv else splash.mobile
                    // The timestamp is saved even when no URL exists, so removing the image is
                    // also recorded.
                    KvStore.store.encode("splash_image_ts", splash.updatedAt)
                    if (logoUrl != null) KvStore.store.encode("splash_image_url", logoUrl)
                    else KvStore.store.remove("splash_image_url")
                    withContext(Dispatchers.Main) {
                        splashImageUrl.value = logoUrl
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.message
    }

    // Renew the session with the locally stored password.
    if (xtreamUrl.isNotEmpty() && xtreamUser.isNotEmpty()) {
        // A missing stored password becomes "", which skips the login.
        val password = KvStore.getString("pref_account_password", "") ?: ""
        if (password.isNotEmpty()) {
            try {
                val response = ApiClient.service.login(LoginRequest(xtreamUser, password)).execute()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Adopt the server clock offset from the Date header when it is within 12 hours.
                    val dateHeader = response.headers()["Date"]
                    if (dateHeader != null) {
                        try {
                            // This is the HTTP date format, parsed with an English locale so day
                            // and month names parse on any device language.
                            val srvTime = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                                .parse(dateHeader)?.time ?: 0L
                            // A date that cannot parse falls back to 0 and is ignored.
                            if (srvTime > 0L) {
                                val offset = srvTime - System.currentTimeMillis()
                                // The limit is 43,200,000 ms: a server 5 minutes ahead gives an
                                // offset of +300,000, which is adopted.
                                if (Math.abs(offset) <= 12L * 60L * 60L * 1000L) {
                                    ApiClient.clockOffset = offset
                                }
                            }
                        } catch (e: Exception) {}
                    }
                    val store = app.ui2.PrefsStore
                    store.putString("token", body.accessToken)
                    // A missing expiry is stored as 0 and a missing restriction flag as false.
                    store.putLong("expiresAt", body.user.expiresAt ?: 0L)
                    store.putString("client_name", body.user.clientName)
                    store.putBoolean("is_restricted", body.user.isRestricted ?: false)
                    // The cached profiles are replaced only when the response includes them.
                    // Otherwise the previous cache stays.
                    body.user.profiles?.let {
                        store.putString("profiles_cache_json", Gson().toJson(it))
                    }
                    store.putLong("splash_login_done_at", System.currentTimeMillis())
                    val xc = body.xtreamConfig
                    // The Xtream session is saved only when the server returns a config.
                    if (xc != null)
                        XtreamRepository.saveSession(xc.url, xc.username, xc.password, null)
                } else if (response.code() == 401 || response.code() == 403) {
                    response.code()
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
