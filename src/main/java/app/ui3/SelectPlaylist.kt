package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Closes the picker ([state] is its open flag), records the playlist held in [playlistState] as
 * the selected one, scrolls [listState] to its row (the first row when it is not in [playlists])
 * and, 50 ms later, focuses [fr]. A failed focus request is ignored.
 */
@Suppress("UNCHECKED_CAST")
suspend fun selectPlaylist(
    listState: LazyListState,
    fr: FocusRequester,
    state: MutableState<*>,
    playlistState: MutableState<*>,
    playlists: List<*>,
    selectedId: MutableState<String?>,
) {
    (state as MutableState<Any?>).value = false
    val playlist = playlistState.value
    selectedId.value = playlist?.toString()
    listState.scrollToItem(playlists.indexOf(playlist).coerceAtLeast(0))
    delay(50)
    runCatching { fr.requestFocus() }
}
