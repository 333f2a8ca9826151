package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

/** Stops the local player and clears the channel (a new pick opens a new session) when the viewing session is refused or ends. */
class PlayerItemAction(
    private val player: ExoPlayer,
    private val selectedItemState: MutableState<CatalogItem?>,
    private val pausedState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (selectedItemState.value == null) return
        player.stop()
        pausedState.value = true
        selectedItemState.value = null
    }
}
