package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.cast.framework.CastSession
import com.zalnovia.CastSessionService
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

/**
 * Session-started half of the movie player's [CombinedSessionListener] (CastSessionEffect3): marks
 * the screen as casting with the movie's title, pauses local playback and loads [streamUrl] on the
 * receiver from the local position, then starts [CastSessionService].
 */
class CastMovieAction(
    private val item: CatalogItem,
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
    private val isConnected: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val context: Context,
    private val streamUrl: String,
    private val logoUrl: String?,
    private val contentType: String?,
    private val positionState: MutableState<Long>,
) : (Any?) -> Unit {
    override fun invoke(session: Any?) {
        isConnected.value = true
        title.value = item.name
        player.pause()
        loadOnCastSession(session as? CastSession, streamUrl, item.name, logoUrl, live = false, contentType = contentType, startMs = positionState.value)
        CastSessionService.start(context, item.name)
    }
}
