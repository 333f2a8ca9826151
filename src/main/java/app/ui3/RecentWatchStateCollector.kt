package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.WatchStateEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the recent watch states into the "continue watching" pairs (item, type) of
 * [ProfileHomeViewModel.contentState]. Episodes stand for their parent series, listed once.
 */
internal class RecentWatchStateCollector(
    private val viewModel: ProfileHomeViewModel,
) : FlowCollector<List<WatchStateEntity>> {
    override suspend fun emit(value: List<WatchStateEntity>) {
        viewModel.contentState.value = value.map { state ->
            val isEpisode = state.contentType == "episode"
            // A missing or non-numeric id becomes 0, as in dispatchWatchStateClick.
            val id = (if (isEpisode) state.parentId?.toIntOrNull() else state.contentId.toIntOrNull()) ?: 0
            val item = CatalogItem(id, state.title ?: "", null, null, null, state.imageUrl, state.rating,
                resumePositionMs = state.positionMs)
            Pair(item, if (isEpisode) "series" else state.contentType)
        }.distinctBy { it.first.streamId to it.second }
    }
}
