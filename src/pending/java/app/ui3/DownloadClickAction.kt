/*
 * Click handler with two modes chosen by kind: kind 0 passes a download item's id, info and the
 * downloading flag to a three-argument callback; any other kind calls a no-argument callback only
 * when no download is under way. The callback and item are cast to fit the kind.
 */
package app.ui3

import androidx.compose.runtime.MutableState

class DownloadClickAction(private val kind: Int, private val isDownloading: Boolean, private val callback: Any, private val itemOrState: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val item = itemOrState as DownloadItem
                @Suppress("UNCHECKED_CAST")
                (callback as (String, Any?, Boolean) -> Unit)(item.id, item.info, isDownloading)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val st = itemOrState as MutableState<DownloadState>
                // Both the flag and the shared state must show no download, so the callback is
                // skipped while either one reports downloading.
                if (!isDownloading && st.value != DownloadState.Downloading) {
                    @Suppress("UNCHECKED_CAST")
                    (callback as () -> Unit)()
                }
            }
        }
    }
}
