/*
 * Consumes a key event on the list screen and either marks the start of channel navigation or
 * launches an EPG auto-scroll for the current item. Seven guards run in a fixed order, and each
 * one returns false: the screen is blocked, more items are loading, a refresh is running,
 * navigation is already active, selectedIndex is non-null, the event is not a key-up, or the key
 * is not right. Only after all of these pass does it read currentItem and channels. Because it
 * sets isNavigating itself, later events are ignored until something else clears that flag.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.common.Tracks
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.EpgProgrammeEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles the release of the right-arrow key.
 * Starts navigation when the channel list has more than one channel and the item has a stream URL;
 * otherwise launches the EPG auto-scroll for the item if it has an EPG channel id.
 */
class KeyNavigationHandler2(
    private val selectedIndex: Int?,
    private val scope: CoroutineScope,
    private val isBlocked: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val isNavigating: MutableState<Boolean>,
    private val currentItem: MutableState<CatalogItem?>,
    private val channels: MutableState<List<Triple<Tracks.Group, Int, String>>>,
    private val listState: LazyListState,
    private val context: Context,
    private val selectedState: MutableState<List<EpgProgrammeEntity>>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // handled is never changed, so every path that falls through returns false and the event
        // is not consumed.
        var handled = 0
        val hasBranches = !isBlocked.value
        if (!hasBranches) return handled != 0

        val notLoadingMore = !isLoadingMore.value
        if (!notLoadingMore) return handled != 0

        val notRefreshing = !isRefreshing.value
        if (!notRefreshing) return handled != 0

        val notNavigating = !isNavigating.value
        if (!notNavigating) return handled != 0

        val sel = selectedIndex
        val selIsNull = sel == null
        // The handler goes on only while no row is selected, so any non-null selectedIndex,
        // including 0, stops it here.
        if (!selIsNull) return handled != 0

        val keyUp = KeyEventType.KeyUp
        val typeMatch = event.type == keyUp
        if (!typeMatch) return handled != 0

        val dirRight = Key.DirectionRight
        val keyMatch = event.key == dirRight
        if (!keyMatch) return handled != 0

        // Check if the channel list has > 1 channel and the current item has a stream URL
        val ch = currentItem.value
        val ch2 = channels.value
        val ch3 = ch2.size
        val hasNext = ch3 > 1
        val hasChannels = hasNext
        // Either mpdUrl or propioUrl counts as a stream. For example, two channels and an item
        // with only propioUrl give true, while one channel or a null item gives false.
        val hasStreamUrl = ch != null && (ch.mpdUrl != null || ch.propioUrl != null)
        var isChannelWithStream = false
        if (hasChannels && hasStreamUrl) {
            isChannelWithStream = true
        }

        // Navigation takes priority over EPG, so when an item has both a stream and an EPG id,
        // only isNavigating is set.
        if (isChannelWithStream) {
            isNavigating.value = true
            return true
        }

        val item = ch
        val hasItemOuter = item != null
        if (!hasItemOuter) return handled != 0

        // Try EPG for current item
        val epgChannelId = item.epgChannelId
        val hasEpg = epgChannelId
        val hasEpgBranches = hasEpg != null

        if (hasEpgBranches) {
            // A blank id, such as one made of spaces, is treated like a missing id, and the event
            // is not consumed.
            val epgNull = hasEpg.isBlank()
            val epgNotNull = !epgNull
            if (epgNotNull) {
                // The scroll runs asynchronously in scope, and true is returned at once, before it
                // finishes.
                scope.launch {
                    val vp = listState
                    val ctx = context
                    val vm = item
                    val vs = selectedState
                    val vl = isLoadingMore
                    epgAutoScroll(vp, ctx, vm, vs as MutableState<List<EpgProgrammeEntity>>, vl)
                }
                return true
            }
        }
        return handled != 0
    }
}
