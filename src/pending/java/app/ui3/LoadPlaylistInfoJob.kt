package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the [DownloadItem] for [url] on the IO dispatcher, but only when enabled, a name is set,
 * nothing is loading and no item has been loaded yet.
 */
suspend fun loadPlaylistInfoJob(
    enabled: Boolean, url: String?, nameState: MutableState<String?>, loadingState: MutableState<Boolean>, infoState: MutableState<DownloadItem?>
) {
    if (nameState.value == null || loadingState.value || !enabled) return
    val playlistUrl = url ?: return
    // Once infoState holds an item it is never reloaded; it must be cleared before another load
    // can happen.
    if (infoState.value != null) return
    val result = withContext(Dispatchers.IO) { loadDownloadItem(playlistUrl) }
    infoState.value = result
}
