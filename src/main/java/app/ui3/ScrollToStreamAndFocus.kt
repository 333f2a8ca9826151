package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.data.DeportesPartidoDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Hace scroll hasta el partido con [streamId] y le pide el foco.
 * El índice del grid va uno por delante del de [items].
 */
suspend fun CoroutineScope.ScrollToStreamAndFocus(
    streamId: Int?,
    items: List<DeportesPartidoDto>,
    gridState: LazyGridState,
    focusRequester: FocusRequester,
) {
    // A null id or an id missing from items returns without scrolling.
    val validId = streamId ?: return
    val idx = items.indexOfFirst { it.streamId == validId }
    if (idx < 0) return

    // The grid index is one ahead, so a match at 0 scrolls to grid item 1.
    gridState.scrollToItem(idx + 1)
    delay(150)

    // A failing focus request is swallowed.
    runCatching { focusRequester.requestFocus() }
}
