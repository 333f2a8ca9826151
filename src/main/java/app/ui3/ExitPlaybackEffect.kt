package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Stops the channel and leaves the screen once an exit was requested. */
class ExitPlaybackEffect(
    private val player: ExoPlayer,
    private val onExit: () -> Unit,
    private val exitRequestedState: MutableState<Boolean>,
    private val selectedItemState: MutableState<CatalogItem?>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!exitRequestedState.value) return
        exitRequestedState.value = false
        player.stop()
        selectedItemState.value = null
        onExit()
    }
}
