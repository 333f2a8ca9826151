package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

/**
 * Stream credentials handed out by start-viewing replace the ones in the playing Xtream /live/
 * URL, and the channel is reloaded with them. Other URLs (DASH, own streams) are left alone.
 */
class StreamCredentialsAction(
    private val player: ExoPlayer,
    private val playUrlState: MutableState<String?>,
    private val selectedItemState: MutableState<CatalogItem?>,
) : (String?, String?) -> Unit {
    override fun invoke(user: String?, pass: String?) {
        if (user == null || pass == null || selectedItemState.value == null) return
        val url = playUrlState.value ?: return
        val updated = url.replace(Regex("/live/[^/]+/[^/]+/")) { "/live/$user/$pass/" }
        if (updated == url) return
        playUrlState.value = updated
        player.setMediaItem(MediaItem.fromUri(updated))
        player.prepare()
    }
}
