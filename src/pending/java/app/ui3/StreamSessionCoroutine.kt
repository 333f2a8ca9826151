/*
 * Runs one viewing session against a server. When not started, it only sends a pending stop. When
 * started, it stops the previous session in the background, asks to start within 8 seconds, then
 * sends heartbeats until access is refused or blocked. startPending says a stop is owed: it is
 * cleared before each stop and set after a start that is neither refused nor blocked.
 * credentialsApplied, shared with FallbackCredentialsTask, records whether credentials were
 * applied. Callbacks are wrapped in State and read at call time, so the latest lambdas are used.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnovia.data.ActiveProfileDto
import com.zalnovia.data.HeartbeatResponse
import com.zalnovia.data.StartViewingResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import retrofit2.Response

class StreamSessionCoroutine(
    val started: Boolean,
    val startPending: MutableState<Boolean>,
    val xtreamUser: String?,
    val xtreamPass: String?,
    val baseUrl: String,
    val streamUrl : String,
    val playbackMode: PlaybackMode,
    val contentId: String,
    val userState: MutableState<String?>,
    val sessionToken: String,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val positionMs: Int?,
    val fallbackUser: State<String?>,
    val onUserCredentials: State<(String?, String?) -> Unit>,
    val onUnauthorized: State<() -> Unit>,
    val onFinish: State<() -> Unit>,
    val onConnected: State<(Int, List<ActiveProfileDto>) -> Unit>,
    val autoRetryEnabled: State<Boolean>
) : suspend (CoroutineScope) -> Unit {

    companion object {
        // Stores the effective user (falling back to the stored one) and reports the given credentials.
        @JvmStatic
        fun applyCredentials(userRef: Ref.ObjectRef<String?>, userState: MutableState<String?>, fallbackUser: State<String?>, onUserCredentials: State<(String?, String?) -> Unit>, user: String?, pass: String?) {
            // A null user falls back to the stored value for userRef and userState, but
            // onUserCredentials still receives the raw null.
            val effectiveUser: String? = if (user == null) fallbackUser.value else user
            userRef.element = effectiveUser
            userState.value = effectiveUser
            onUserCredentials.value.invoke(user, pass)
        }
    }

    override suspend operator fun invoke(scope: CoroutineScope): Unit {

        if(!this.started) {
            if (startPending.value) {
                startPending.value = false
                // The flag is cleared first, so each owed stop is sent once; this call waits for
                // the stop on the IO dispatcher before returning.
                withContext(Dispatchers.IO, StopViewingTask(contentId, baseUrl, streamUrl, userState, sessionToken, seasonNumber, episodeNumber, positionMs))
            }

            return
        }

        val userRef = Ref.ObjectRef<String?>()
        val credentialsApplied = Ref.BooleanRef()
        if (startPending.value) {
            startPending.value = false
            credentialsApplied.element = true
            applyCredentials(userRef, userState, fallbackUser, onUserCredentials, xtreamUser, xtreamPass)
            // The previous session's stop is launched rather than awaited, so the start request
            // below is not delayed by it.
            scope.launch(Dispatchers.IO, block = SilentStopViewingTask(contentId, baseUrl, streamUrl, userState, sessionToken, seasonNumber, episodeNumber, positionMs))
        }

        // Runs alongside the start request and is cancelled once that request ends without
        // cancellation, whether it answered, timed out or failed.
        val timeoutJob = scope.launch(block = FallbackCredentialsTask(credentialsApplied, userRef, userState, fallbackUser, onUserCredentials))

        var code: Int? = null
        var blocked = false
        var maxConnections = 1
        var activeProfiles: List<ActiveProfileDto> = emptyList()
        var user: String? = null
        var pass: String? = null
        try {
            // withTimeoutOrNull gives null after 8000 ms; code then stays null, so a slow server
            // skips both exits below and the session goes on to heartbeats with null credentials.
            val response: Response<StartViewingResponse>? = withTimeoutOrNull(8000L, StartViewingTask(contentId, baseUrl, streamUrl, seasonNumber, episodeNumber, positionMs, fallbackUser))
            if (response != null) {
                code = response.code()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // Only a refused start sets blocked, and a missing maxConnections counts
                        // as 1; credentials are read even when refused, but the blocked path
                        // returns before using them.
                        if (!body.allowed) {
                            blocked = true
                            maxConnections = body.maxConnections ?: 1
                            activeProfiles = body.activeProfiles ?: emptyList()
                        }
                        user = body.xtreamUser
                        pass = body.xtreamPass
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; any other exception leaves
            // code null.
            if (e is CancellationException) throw e
            // A failed start request is handled like a missing response.
        }
        timeoutJob.cancel()

        // Both exits return before startPending is set, so no stop is owed for a rejected start.
        if (code == 401 || code == 403) {
            onUnauthorized.value.invoke()
            onFinish.value.invoke()
            return
        }

        if (blocked) {
            onConnected.value.invoke(maxConnections, activeProfiles)
            onFinish.value.invoke()
            return
        }

        // Set before the loop so the next run, started or not, sends a stop for this session.
        startPending.value = true
        // The start response's credentials are applied only if nothing was applied earlier; a null
        // user there falls back to fallbackUser.
        if (!credentialsApplied.element) {
            credentialsApplied.element = true
            applyCredentials(userRef, userState, fallbackUser, onUserCredentials, user, pass)
        }

        // Heartbeat: first after 5 s, then every 30 s; live playback only while auto retry is enabled.
        var firstRound = true
        while (true) {
            // Example: heartbeats go out about 5 s, 35 s and 65 s after the start, each delay
            // counted after the previous heartbeat finishes.
            val windowMs = if (firstRound) 5000L else 30000L
            kotlinx.coroutines.delay(windowMs)
            firstRound = false
            // Skipped rounds still wait the full window; the loop ends only through a return or
            // cancellation.
            if (playbackMode == PlaybackMode.LIVE && !autoRetryEnabled.value) continue

            var hbCode: Int? = null
            var hbBlocked = false
            var hbProfiles: List<ActiveProfileDto> = emptyList()
            try {
                // Sends the user currently held in userRef, so the effective user applied above is
                // the one reported.
                val hbResponse: Response<HeartbeatResponse> = withContext(Dispatchers.IO, HeartbeatSender(contentId, baseUrl, streamUrl, userRef, seasonNumber, episodeNumber, positionMs))
                hbCode = hbResponse.code()
                if (hbResponse.isSuccessful) {
                    val hb = hbResponse.body()
                    if (hb != null && !hb.allowed) {
                        hbBlocked = true
                        hbProfiles = hb.activeProfiles ?: emptyList()
                    }
                }
            } catch (e: Exception) {
                // A failed heartbeat keeps the session running.
            }

            if (hbCode == 401 || hbCode == 403) {
                onUnauthorized.value.invoke()
                onFinish.value.invoke()
                return
            }

            if (hbBlocked) {
                // A heartbeat refusal reports 0 as the connection count, whereas a refused start
                // passes the server's maxConnections.
                onConnected.value.invoke(0, hbProfiles)
                onFinish.value.invoke()
                return
            }
        }
    }
}
