package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.CastSessionService
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Session-started half of the live player's [CombinedSessionListener]: marks the screen as
 * casting, pauses local playback, starts [CastSessionService] and sends the current channel
 * ([urlState], [itemState]) to the receiver with [CastSendTask].
 */
class CastSocketService(
    private val player: ExoPlayer,
    private val context: Context,
    private val scope: CoroutineScope,
    private val isCasting: MutableState<Boolean>,
    private val urlState: MutableState<String?>,
    private val itemState: MutableState<CatalogItem?>,
    private val token: String,
    private val profileId: String,
    private val androidId: String,
    private val statusState: MutableState<String?>,
) : (Any?) -> Unit {
    override fun invoke(session: Any?) {
        isCasting.value = true
        player.pause()
        val item = itemState.value
        CastSessionService.start(context, item?.name ?: "En Vivo")
        val url = urlState.value
        if (url != null && item != null) {
            scope.launch(block = CastSendTask(url, context, item, token, profileId, androidId, scope, statusState))
        }
    }
}
