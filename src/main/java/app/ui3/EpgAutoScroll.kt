/*
 * Loads a channel's programmes off the main thread, publishes them and the loaded flag even when
 * the list is empty, then scrolls toward the programme airing now.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.EpgProgrammeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Loads the channel's programmes and scrolls the list to the one airing now.
suspend fun epgAutoScroll(
    listState: LazyListState,
    context: Context,
    item: CatalogItem,
    programmesState: MutableState<List<EpgProgrammeEntity>>,
    loadedState: MutableState<Boolean>
) {
    val loaded = withContext(Dispatchers.IO) { LoadEpgProgrammesBlock(context, item)() }
    programmesState.value = loaded; loadedState.value = true
    if (loaded.isEmpty()) return
    val now = ApiClient.now()
    // Intervals are half-open: at now=2000, a programme ending at 2000 is skipped and one starting
    // at 2000 matches.
    val idx = loaded.indexOfFirst { now >= it.startMs && now < it.endMs }
    if (idx < 0) return
    delay(50)
    // Targets one item earlier so the previous programme stays visible; idx 0 stays 0, and scroll
    // failures are swallowed.
    try { listState.scrollToItem(maxOf(0, idx - 1)) } catch (_: Exception) {}
}
