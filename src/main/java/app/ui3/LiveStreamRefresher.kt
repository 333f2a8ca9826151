/*
 * Checks once a minute, while the event state still holds the before-event marker. Once the time
 * is within three minutes of the given end time, it reloads the live stream into the player. The
 * catalog item is found by stream id, then the IPTV credentials are loaded and the play URL is
 * resolved. A missing item, credentials or URL ends the loop.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.catalog.CatalogRepository
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo
import kotlinx.coroutines.delay

/**
 * Corrutina que recarga el stream en vivo cada minuto mientras se espera el inicio del evento,
 * a partir de 3 minutos antes de la hora indicada.
 */
internal class LiveStreamRefresher(
    private val endTimeSeconds: Long?,
    private val streamId: Int?,
    private val player: ExoPlayer,
    private val eventState: MutableState<String?>,
    private val liveItems: MutableState<List<CatalogItem>>,
    private val serverInfo: MutableState<XtreamServerInfo?>,
) {
    suspend fun run() {
        // Without an end time or stream id there is nothing to refresh.
        if (endTimeSeconds == null || streamId == null) return
        // The first check happens only after a full minute.
        delay(60_000L)
        while (eventState.value == "__BEFORE_EVENT__") {
            val nowSec = System.currentTimeMillis() / 1000
            // Example: with endTimeSeconds 1000, reloading starts once the current time reaches
            // 820 seconds.
            if (nowSec >= endTimeSeconds - 180) {
                val item = liveItems.value.firstOrNull { it.streamId == streamId } ?: break
                val (server, user, password) = XtreamRepository.loadIptvCredentials() ?: break
                val liveUrl = CatalogRepository.resolveLivePlayUrl(serverInfo.value, user, password, item, server) ?: break
                player.stop()
                player.setMediaItem(MediaItem.fromUri(liveUrl))
                player.prepare()
                player.play()
                // After a 12-second pause, stop if the event state has changed in the meantime.
                delay(12_000L)
                if (eventState.value != "__BEFORE_EVENT__") break
            }
            // Otherwise wait the regular minute and try again.
            delay(60_000L)
        }
    }
}
