/*
 * Acts as a key-event callback for the player screen and returns true when it consumes a key, so
 * the key goes no further. Its behaviour splits on selectedIndex. With none, Enter or center shows
 * the controls and sets playPauseToggle, Menu opens the track menu, and Up or Down start the
 * previous or next entry of channelListState through startChannelPlayback. With an index set,
 * Right opens the channel list when a category is known. It reads the constructor values and
 * writes only the shared MutableState objects, so callers see its effects through those states.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Tracks
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Handles key events for the player: play/pause, channel navigation, menu.
 */
class PlayerKeyHandler(
    private val selectedIndex: Int?,
    private val categoryId: String?,
    private val currentItem: CatalogItem?,
    private val controlsVisible: MutableState<Boolean>,
    private val showChannelList: MutableState<Boolean>,
    private val playPauseToggle: MutableState<Boolean>,
    private val menuItems: MutableState<List<Triple<Tracks.Group, Int, String>>>,
    private val currentItemState: MutableState<CatalogItem?>,
    private val showMenuState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val channelListState: MutableState<List<CatalogItem>>,
    private val serverInfoState: MutableState<XtreamServerInfo?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val dataSourceFactory: DefaultHttpDataSource.Factory,
    private val player: ExoPlayer,
    private val urlState: MutableState<*>,
    private val audioState: MutableState<*>,
    private val titleState: MutableState<*>,
    private val subtitleState: MutableState<*>,
    private val streamState: MutableState<*>,
    private val progressState: MutableState<*>,
) : (KeyEvent) -> Boolean {

    /**
     * Only KeyUp events trigger actions; a KeyDown of the same keys falls through to false unless
     * controls are visible.
     */
    override fun invoke(event: KeyEvent): Boolean {
        // While controls are shown, every key of any type is reported as consumed and nothing else
        // here runs.
        if (controlsVisible.value) return true

        if (selectedIndex == null) {
            when {
                event.type == KeyEventType.KeyUp &&
                    (event.key == Key.Enter || event.key == Key.DirectionCenter) -> {
                    controlsVisible.value = true
                    playPauseToggle.value = true
                    return true
                }
                // The menu opens only when there are at least two track entries and the item in
                // currentItemState has an mpdUrl or propioUrl; otherwise Menu falls through to
                // false.
                event.type == KeyEventType.KeyUp &&
                    event.key == Key.Menu &&
                    menuItems.value.size > 1 &&
                    (currentItemState.value?.mpdUrl != null ||
                        currentItemState.value?.propioUrl != null) -> {
                    showMenuState.value = true
                    return true
                }
                // While loadingState is true this case is skipped, so Up is not consumed and the
                // method returns false.
                event.type == KeyEventType.KeyUp &&
                    event.key == Key.DirectionUp &&
                    currentItem != null &&
                    !loadingState.value -> {
                    // The position is looked up by the streamId of the constructor's currentItem,
                    // not currentItemState, so it reflects the item this handler was built with;
                    // indexOfFirst gives -1 when that item is not in the list.
                    val currentIndex = channelListState.value.indexOfFirst {
                        it.streamId == currentItem.streamId
                    }
                    // Example: with five channels and the current one at index 2, Up plays index
                    // 1; at index 0 or -1 nothing plays, but the key is still consumed.
                    if (currentIndex > 0) {
                        // Playback starts only when stored credentials load; a null result skips
                        // it silently, and the triple's parts are passed in second, third, first
                        // order.
                        XtreamRepository.loadIptvCredentials()?.let { creds ->
                            startChannelPlayback(
                                context, scope,
                                dataSourceFactory, player,
                                currentItemState, playPauseToggle, menuItems,
                                urlState as MutableState<Boolean>,
                                audioState as MutableState<String?>,
                                titleState as MutableState<Boolean>,
                                subtitleState as MutableState<Int>,
                                streamState as MutableState<Boolean>,
                                progressState as MutableState<Boolean>,
                                channelListState.value[currentIndex - 1],
                                serverInfoState.value,
                                creds.second, creds.third, creds.first,
                            )
                        }
                    }
                    return true
                }
                event.type == KeyEventType.KeyUp &&
                    event.key == Key.DirectionDown &&
                    currentItem != null &&
                    !loadingState.value -> {
                    val currentIndex = channelListState.value.indexOfFirst {
                        it.streamId == currentItem.streamId
                    }
                    // Example: with five channels, Down from index 3 plays index 4, while from
                    // index 4 (the last) or from -1 nothing plays and the key is still consumed.
                    if (currentIndex >= 0 && currentIndex < channelListState.value.size - 1) {
                        XtreamRepository.loadIptvCredentials()?.let { creds ->
                            startChannelPlayback(
                                context, scope,
                                dataSourceFactory, player,
                                currentItemState, playPauseToggle, menuItems,
                                urlState as MutableState<Boolean>,
                                audioState as MutableState<String?>,
                                titleState as MutableState<Boolean>,
                                subtitleState as MutableState<Int>,
                                streamState as MutableState<Boolean>,
                                progressState as MutableState<Boolean>,
                                channelListState.value[currentIndex + 1],
                                serverInfoState.value,
                                creds.second, creds.third, creds.first,
                            )
                        }
                    }
                    return true
                }
            }
        } else {
            // With an index selected, only Right is handled, and only when categoryId is non-null.
            if (event.type == KeyEventType.KeyUp &&
                event.key == Key.DirectionRight &&
                categoryId != null
            ) {
                showChannelList.value = true
                return true
            }
        }
        // Unmatched keys return false, which lets the event continue to other key handlers.
        return false
    }
}
