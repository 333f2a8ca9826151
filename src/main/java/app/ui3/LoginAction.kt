/*
 * Runs a login against the backend and reports the outcome through Compose state and a callback.
 * It trims the account code and calls the login endpoint off the main thread. If that call throws
 * while the backend URL is HTTPS, it switches ApiClient.BACKEND_URL to HTTP and tries once more.
 * On success it syncs the clock offset, persists the credentials and session settings, stores any
 * Xtream session and hands the response to onLogin. Otherwise it writes a Spanish error message
 * into errorState. loadingState is set at the start of the run and cleared at the end.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import app.ui2.LoginCallback
import app.ui2.Online
import app.ui2.PrefsStore
import com.google.gson.Gson
import com.zalnovia.data.ApiClient
import com.zalnovia.data.ErrorResponse
import com.zalnovia.data.LoginResponse
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale

class LoginAction(
    private val onLogin: LoginCallback,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val accountState: MutableState<Any?>,
    private val accountInput: MutableState<String>,
    private val passwordInput: MutableState<String>,
) {
    suspend fun run() {
        loadingState.value = true
        // Clears any message from a previous attempt so a stale error is not shown while this one
        // is loading.
        errorState.value = null

        val account = accountInput.value.trim()
        val password = passwordInput.value

        // Kept so the global URL can be put back if the HTTP retry also fails.
        val originalUrl = ApiClient.BACKEND_URL
        var response: Response<LoginResponse>? = null
        var requestFailed = false

        try {
            response = withContext(Dispatchers.IO) {
                LoginCall(account, password, null).invokeSuspend(Unit) as Response<LoginResponse>
            }
        } catch (_: Exception) {
            requestFailed = true
        }

        // If the HTTPS request failed, retry over plain HTTP and remember that URL on success
        if (requestFailed && originalUrl.startsWith("https://", ignoreCase = true)) {
            val fallbackUrl = originalUrl.replace("https://", "http://", ignoreCase = true)
            ApiClient.BACKEND_URL = fallbackUrl
            try {
                response = withContext(Dispatchers.IO) {
                    LoginRetryCall(account, password, null).invokeSuspend(Unit) as Response<LoginResponse>
                }
                // Only reached when the retry returned, so the HTTP URL stays in ApiClient and is
                // also saved under preferred_backend_url.
                requestFailed = false
                if (fallbackUrl != null) {
                    KvStore.store.encode("preferred_backend_url", fallbackUrl)
                } else {
                    KvStore.store.remove("preferred_backend_url")
                }
            } catch (_: Exception) {
                // Both attempts threw, so the original HTTPS URL is restored and requestFailed
                // stays true, which leads to the network error message below.
                ApiClient.BACKEND_URL = originalUrl
            }
        }

        if (!requestFailed && response != null) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Adjust the local clock offset from the server's Date header when within 12 hours
                val dateHeader = response.headers().get("Date")
                if (dateHeader != null) {
                    try {
                        val parsed = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                            .parse(dateHeader)
                        val serverTime = parsed?.time ?: 0L
                        if (serverTime > 0L) {
                            val diff = serverTime - System.currentTimeMillis()
                            // The window is 12 h = 43,200,000 ms. A server clock 5 minutes ahead
                            // gives diff = 300,000 and is applied, while a 13-hour gap is ignored.
                            if (Math.abs(diff) <= 12L * 60L * 60L * 1000L) {
                                ApiClient.clockOffset = diff
                            }
                        }
                    } catch (_: Exception) {
                    }
                }

                val prefs = PrefsStore
                prefs.putBoolean("offline_mode", false)
                prefs.putBoolean("useOwnBackend", true)
                prefs.putString("account_code", account)
                prefs.putString("pref_account_password", password)
                // A missing expiry is stored as 0.
                prefs.putLong("expiresAt", body.user.expiresAt ?: 0L)
                prefs.putString("client_name", body.user.clientName)

                body.xtreamConfig?.let {
                    XtreamRepository.saveSession(
                        it.url,
                        it.username,
                        it.password,
                        null,
                    )
                }

                onLogin(Online(body, password))
            } else {
                // A 400 always shows the generic message, whatever the error body contains.
                val errorText = if (response.code() == 400) {
                    "Error de conexión. Intenta de nuevo."
                } else {
                    // For other codes the error body is read as JSON with an error field. An
                    // absent body, bad JSON or a null field all fall back to the generic message.
                    val parsedError = try {
                        Gson()
                            .fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                            ?.error
                    } catch (_: Exception) {
                        null
                    }
                    parsedError ?: "Error de conexión. Intenta de nuevo."
                }
                errorState.value = errorText
            }
        } else {
            errorState.value = "Error de red al conectar con el servidor."
        }

        loadingState.value = false
    }
}
