/*
 * Emits one episode card per catalog item into a LazyColumn and wires each card's focus, key
 * handling and clicks to state owned by the caller. The builder is a function object applied to
 * LazyListScope, so it can be passed where a list content lambda is expected. Focus changes go to
 * FocusEventProcessor. A click marks the item as loading, then hands it, the player and the shared
 * states to StreamPlaybackLauncher.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.media3.common.Tracks
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import com.zalnovia.xtream.XtreamServerInfo

/**
 * Every mutable value is a caller-owned MutableState, so changes made here or by the launcher are
 * seen by the rest of the screen.
 */
@OptIn(ExperimentalComposeUiApi::class)
class LazyColumnContentBuilder(
    private val items: List<CatalogItem>,
    private val focusRequester: FocusRequester,
    private val isLoading: MutableState<CatalogItem?>,
    private val hasError: MutableState<Boolean>,
    private val selectedItem: MutableState<XtreamServerInfo?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val dataSourceFactory: DefaultHttpDataSource.Factory,
    private val player: ExoPlayer,
    private val isFullscreen: MutableState<Boolean>,
    private val showSearch: MutableState<List<Triple<Tracks.Group, Int, String>>>,
    private val query: MutableState<Boolean>,
    private val showDialog: MutableState<String?>,
    private val focusedItem: MutableState<Boolean>,
    private val focusedRow: MutableState<Int>,
    private val selectedSeason: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val showTrailer: MutableState<Boolean>,
    private val autoplay: Boolean,
    private val title: String,
    private val currentPage: MutableState<String?>,
    private val isPaused: MutableState<String?>,
    private val listState: LazyListState,
    private val firstItemFocus: FocusRequester,
    private val progressVisible: MutableState<Boolean>,
    private val episodes: List<CategoryDto>,
    private val errorMessage: MutableState<FocusRequester?>,
    private val focusedIndex: MutableState<Int>
) : (LazyListScope) -> Unit {
    /**
     * Registers one slot per item. Each slot's content lambda is composed lazily, only when that
     * index is laid out.
     */
    override fun invoke(scope: LazyListScope) {
        // Keys and content types both come from ItemKeyMapper over the same list. Compose requires
        // keys to be unique, so two items mapping to one key would fail at layout.
        scope.items(
            items.size,
            key         = ItemKeyMapper(items, 28) as (Int) -> Any,
            contentType = ItemKeyMapper(items, 29)
        ) { index ->
            val isPlayable = true
            // The first card reuses the caller's requester so focus can be sent to it from
            // outside. Each other card gets its own requester, kept across recompositions.
            val initialRequester = if (index == 0) focusRequester else remember { FocusRequester() }
            val episode = items[index]

            // The key handler receives errorMessage's requester when it is set, else
            // firstItemFocus. The focus observer receives the index, item count, key mapper,
            // firstItemFocus and the focusedIndex, focusedRow, focusedItem, progressVisible and
            // isPlaying states.
            EpisodeCard(
                item          = episode,
                modifier      = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp)
                    .focusProperties {
                        // Restricción horizontal: nunca ir vía LEFT/RIGHT
                        left  = FocusRequester.Cancel
                        right = FocusRequester.Cancel
                        // Up is blocked on the first card and down on the last, so focus cannot
                        // leave the list vertically. With 5 items, index 0 blocks up, index 4
                        // blocks down, and the middle cards use default search.
                        up    = if (index == 0)                    FocusRequester.Cancel else FocusRequester.Default
                        down  = if (index == items.size - 1)    FocusRequester.Cancel else FocusRequester.Default
                    }
                    .bringIntoViewWhenFocused()
                    .then(
                        if (initialRequester == focusRequester) Modifier.focusRequester(focusRequester)
                        else Modifier.focusRequester(initialRequester)
                    )
                    .handleItemKeys(errorMessage.value ?: firstItemFocus, context, index)
                    .onFocusEvent(
                        FocusEventProcessor(
                            item = episode,
                            index = index,
                            requester = initialRequester,
                            focusedIndex = focusedIndex,
                            focusedItem = focusedItem,
                            focusedRow = focusedRow,
                            context = context,
                            totalItems = items.size,
                            pinnedFirstItem = firstItemFocus,
                            autoplay = autoplay,
                            progressVisible = progressVisible,
                            isPlaying = isPlaying,
                            itemKey = ItemKeyMapper(items, 30),
                            listState = listState,
                            continuationCallback = ContinuationCallback(items.size),
                            episodes = episodes
                        )
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication        = null
                    ) {
                        // While hasError is true, clicks do nothing, and isLoading and playback
                        // stay untouched.
                        if (hasError.value) return@clickable
                        // Marks this card as loading before launch. The launcher gets this same
                        // state as selectedItemState.
                        isLoading.value = episode
                        // A new launcher is built for each click and invoked at once. The
                        // qualified this@ reference passes the class's CoroutineScope, because the
                        // LazyListScope parameter of invoke is also named scope.
                        StreamPlaybackLauncher(
                            item              = episode,
                            selectedItemState = isLoading,
                            serverInfoState   = selectedItem,
                            context           = context,
                            scope             = this@LazyColumnContentBuilder.scope,
                            dataSourceFactory = dataSourceFactory,
                            player            = player,
                            isFullscreen      = isFullscreen,
                            showSearch        = showSearch,
                            query             = query,
                            showDialog        = showDialog,
                            focusedItem       = focusedItem,
                            focusedRow        = focusedRow,
                            selectedSeason    = selectedSeason,
                            isPlaying         = isPlaying,
                            showTrailer       = showTrailer,
                            autoplay          = autoplay,
                            title             = title,
                            currentPage       = currentPage,
                            isPaused          = isPaused,
                            itemIndex         = index
                        ).invoke()
                    },
                isPlayable           = isPlayable,
                animatePreviousOnClick = null
            )
        }
    }
}
