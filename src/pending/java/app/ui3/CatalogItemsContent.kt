/*
 * Renders one row of a lazy catalog list. It picks the item at the given index and works out
 * whether that item is selected and a favorite. It then builds the play, save, dispatch and
 * increment actions from the shared player and UI state it holds. Finally it draws a
 * TvLiveChannelItem followed by an indented divider. All inputs come through the constructor, so
 * one instance can serve every index.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.DispatchLambda
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

/**
 * Most MutableState<*> fields are not read here. They are only forwarded to LoadCredentialsAction,
 * ProfileSaveAction or DispatchLambda.
 */
class CatalogItemsContent(
    private val items: List<CatalogItem>,
    private val firstFocusRequester: FocusRequester,
    private val selectedItem: MutableState<CatalogItem?>,
    private val favoriteIds: MutableState<Set<Int>>,
    private val playbackState: MutableState<*>,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val httpDataSourceFactory: DefaultHttpDataSource.Factory,
    private val player: ExoPlayer,
    private val progressState: MutableState<*>,
    private val durationState: MutableState<*>,
    private val volumeState: MutableState<*>,
    private val subtitleState: MutableState<*>,
    private val errorState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val trackState: MutableState<*>,
    private val seekState: MutableState<*>,
    private val visibleState: MutableState<*>,
    private val isTv: Boolean,
    private val sourceUrl: String,
    private val ratingState: MutableState<*>,
    private val watchedState: MutableState<*>,
    private val listState: LazyListState,
    private val scrollRequester: FocusRequester,
    private val menuState: MutableState<*>,
    private val recommendationItems: List<*>,
    private val focusState: MutableState<*>,
    private val indexState: MutableIntState
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        val selected = selectedItem.value
        // Selection is compared by streamId, so a reloaded copy of the same stream still counts as
        // selected. No selection means no row is selected.
        val isSelected = selected != null && selected.streamId == item.streamId
        val contains = favoriteIds.value.contains(item.streamId)
        // Only the selected row receives firstFocusRequester, so focus requests on it land there;
        // every other row gets null.
        val requester = if (isSelected) firstFocusRequester else null
        val flags = noFlags
        // These three actions are built anew on each recomposition, unlike the remembered
        // increment action.
        val playAction = LoadCredentialsAction(item, playbackState, context, coroutineScope, httpDataSourceFactory, player, selectedItem, progressState, durationState, volumeState, subtitleState, errorState, loadingState, trackState, seekState)
        val saveAction = ProfileSaveAction(item, coroutineScope, visibleState, favoriteIds, context, isTv, sourceUrl, ratingState, watchedState)
        val dispatchAction = DispatchLambda(coroutineScope, listState, scrollRequester, menuState, watchedState, recommendationItems, focusState)
        // remember without keys keeps the first IncrementIntStateAction for this item slot, bound
        // to indexState and 3, across recompositions.
        val incrementAction = androidx.compose.runtime.remember { IncrementIntStateAction(indexState, 3) }
        TvLiveChannelItem(item, isSelected, contains, requester, playAction, saveAction, dispatchAction, incrementAction)
        HorizontalDivider(modifier = Modifier.padding(start = 10.dp), color = Color(0xFF2A2A2A))
    }
}
