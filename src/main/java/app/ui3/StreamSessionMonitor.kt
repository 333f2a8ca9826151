package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.window.Dialog
import com.zalnovia.data.ActiveProfileDto
import com.zalnovia.data.ApiClient
import com.zalnovia.data.HeartbeatRequest
import com.zalnovia.data.StartViewingRequest
import com.zalnovia.data.StopViewingRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** What a viewing session is opened for; it picks the id field of the session requests. */
enum class ContentType { MOVIE, SERIES, LIVE }

/**
 * Concurrent-stream control of a detail screen's player. While [isActive] is true a session is
 * opened with `start-viewing` (8 s timeout), kept alive with `heartbeat` after 5 s and then every
 * 30 s while [isPlaying], and closed with `stop-viewing` when [isActive] turns false, [contentId]
 * changes (the new content gets a session of its own) or the screen leaves. Allowed (or no
 * answer): [onAllowed]. Refused: [onStop], then [onLimitReached] with the connection limit and the
 * active profiles. 401/403: [onUnauthorized]. Without the own backend or a token, playback is
 * simply allowed.
 */
@Composable
fun StreamSessionMonitor(
    isActive: Boolean,
    isPlaying: Boolean,
    token: String,
    profileId: String,
    deviceId: String,
    contentType: ContentType,
    contentId: Int,
    xtreamUser: String? = null,
    onCredentials: ((String?, String?) -> Unit)? = null,
    onLimitReached: (Int, List<ActiveProfileDto>) -> Unit,
    onStop: () -> Unit,
    onUnauthorized: (() -> Unit)?,
    onAllowed: () -> Unit
) {
    val playing = rememberUpdatedState(isPlaying)
    val allowed = rememberUpdatedState(onAllowed)
    val lastSession = remember { AtomicReference<Job?>(null) }
    LaunchedEffect(isActive, contentId) {
        // The previous session's stop-viewing goes out before this one's start-viewing.
        lastSession.getAndSet(coroutineContext.job)?.join()
        if (!isActive) return@LaunchedEffect
        if (!ApiClient.useOwnBackend || token.removePrefix("Bearer ").isBlank()) {
            allowed.value()
            return@LaunchedEffect
        }
        val streamId = if (contentType == ContentType.MOVIE) contentId else null
        val seriesId = if (contentType == ContentType.SERIES) contentId else null
        val channelId = if (contentType == ContentType.LIVE) contentId else null
        val start = withTimeoutOrNull(8_000L) {
            withContext(Dispatchers.IO) {
                try {
                    ApiClient.service.startViewing(token, StartViewingRequest(profileId, deviceId, xtreamUser, streamId, seriesId, channelId)).execute()
                } catch (e: Exception) { null }
            }
        }
        if (start != null && (start.code() == 401 || start.code() == 403)) {
            onUnauthorized?.invoke()
            return@LaunchedEffect
        }
        val body = start?.body()
        if (body != null && !body.allowed) {
            onStop()
            onLimitReached(body.maxConnections ?: 0, body.activeProfiles ?: emptyList())
            return@LaunchedEffect
        }
        // New stream credentials from the server replace the stored ones.
        if (body != null && (body.xtreamUser != null || body.xtreamPass != null)) {
            onCredentials?.invoke(body.xtreamUser, body.xtreamPass)
        }
        allowed.value()
        try {
            delay(5_000L)
            while (true) {
                if (playing.value) {
                    val beat = withContext(Dispatchers.IO) {
                        try {
                            ApiClient.service.sendHeartbeat(token, HeartbeatRequest(profileId, deviceId, xtreamUser, streamId, seriesId, channelId)).execute()
                        } catch (e: Exception) { null }
                    }
                    if (beat != null && (beat.code() == 401 || beat.code() == 403)) {
                        onStop()
                        onUnauthorized?.invoke()
                        return@LaunchedEffect
                    }
                    if (beat?.body()?.allowed == false) {
                        onStop()
                        onLimitReached(body?.maxConnections ?: 0, beat.body()?.activeProfiles ?: emptyList())
                        return@LaunchedEffect
                    }
                }
                delay(30_000L)
            }
        } finally {
            withContext(NonCancellable + Dispatchers.IO) {
                try {
                    ApiClient.service.stopViewing(token, StopViewingRequest(profileId, deviceId, xtreamUser, streamId, seriesId, channelId)).execute()
                } catch (e: Exception) { e.message }
            }
        }
    }
}

/** The "Límite de conexiones" card in a dialog; its button dismisses it. */
@Composable
fun DeviceLimitDialog(maxConnections: Int, activeProfiles: List<ActiveProfileDto>, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        SessionDeniedCard(maxConnections, activeProfiles, onDismiss)
    }
}
