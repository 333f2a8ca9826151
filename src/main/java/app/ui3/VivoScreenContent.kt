/*
 * Lays out the live-channel screen as a row of three parts: a narrow category list, a wider item
 * list, and a clickable area that fills the rest. The class only holds shared states, focus
 * requesters, the player and a scope, and passes subsets of them to HomeListContent and
 * LazyColumnContentBuilder. Both lists therefore read and write the same state objects. The item
 * list shows either the current catalog items or, during a search, matches taken from all
 * channels.
 */
package app.ui3

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Tracks
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import com.zalnovia.xtream.XtreamServerInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Every parameter is handed on unchanged. Several of the same MutableState instances go to both
 * list builders, so a change made through one list is seen by the other on recomposition.
 */
class VivoScreenContent(
    val channelListState: LazyListState,
    val gridListState: LazyListState,
    val channels: List<CategoryDto>,
    val selectedItem: MutableState<Boolean>,
    val listFocusRequester: FocusRequester,
    val searchActive: MutableState<Boolean>,
    val expandedState: MutableState<FocusRequester?>,
    val focusedIndex: MutableState<Int>,
    val selectedChannel: MutableState<String?>,
    val searchFocusRequester: FocusRequester,
    val searchText: MutableState<String>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val playlistName: String,
    val catalogItems: MutableState<List<CatalogItem>>,
    val allChannels: MutableState<List<CatalogItem>>,
    val progressState: State<List<CategoryDto>>,
    val showPanel: MutableState<Int?>,
    val selectedGroup: MutableState<Map<String, List<CatalogItem>>>,
    val panelFocusRequester: FocusRequester,
    val favoriteState: MutableState<CatalogItem?>,
    val sortState: MutableState<Boolean>,
    val visibleState: MutableState<XtreamServerInfo?>,
    val httpDataSourceFactory: DefaultHttpDataSource.Factory,
    val player: ExoPlayer,
    val playbackState: MutableState<Boolean>,
    val isPlaying: MutableState<List<Triple<Tracks.Group, Int, String>>>,
    val errorMessage: MutableState<Boolean>,
    val loadingState: MutableState<String?>,
    val retryState: MutableState<Boolean>,
    val menuState: MutableState<Int>,
    val detailState: MutableState<Boolean>,
    val selectionState: MutableState<Boolean>,
    val focusState: MutableState<Boolean>,
    val isTvMode: Boolean,
    val lastPlayedState: MutableState<String?>
) {
    // Declared on AnimatedVisibilityScope, so it can only be called from inside an animated
    // visibility content block.
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Row(modifier = Modifier.fillMaxSize()) {
            // The left column is fixed at 210 dp and keeps its scroll position in
            // channelListState; its items come from HomeListContent.
            LazyColumn(
                modifier = Modifier.width(210.dp).fillMaxHeight()
                    .background(Color(4279045389L).copy(alpha = 0.93f)),
                state = channelListState,
                content = HomeListContent(
                    channels,
                    selectedItem,
                    listFocusRequester,
                    searchActive,
                    expandedState,
                    focusedIndex,
                    selectedChannel,
                    searchFocusRequester,
                    searchText,
                    coroutineScope,
                    context,
                    playlistName,
                    catalogItems,
                    allChannels,
                    progressState,
                    showPanel,
                    selectedGroup
                )
            )
            // Recomputed only when search mode, search text, catalog items or all channels change;
            // otherwise the remembered list is reused across recompositions.
            val list = remember(searchActive.value, searchText.value, catalogItems.value, allChannels.value) {
                // Blank text shows the normal catalog list, even with search on.
                if (searchActive.value && !searchText.value.isBlank()) {
                    // Because && binds tighter than ||, an item matches when its name contains the
                    // text, or when the text is all digits and the channel number starts with it.
                    // With "12", channel number 120 and a name containing "12" both match; with
                    // "abc", only names are checked.
                    val isDigitsOnly = searchText.value.all { it.isDigit() }
                    allChannels.value.filter { item ->
                        item.name.contains(searchText.value, ignoreCase = true)
                                || isDigitsOnly
                                && item.channelNumber?.let {
                            // A null channelNumber makes the let yield null, which fails the ==
                            // true test, so such items match by name only.
                            it.toString().startsWith(searchText.value, ignoreCase = false)
                        } == true
                    }
                } else {
                    catalogItems.value
                }
            }
            // The middle column is 320 dp wide and shows the filtered list. It also receives the
            // player and playback states, plus the left column's list state, focus requester and
            // categories.
            LazyColumn(
                modifier = Modifier.width(320.dp).fillMaxHeight()
                    .background(Color(4279637526L).copy(alpha = 0.91f)),
                state = gridListState,
                content = LazyColumnContentBuilder(
                    list,
                    panelFocusRequester,
                    favoriteState,
                    sortState,
                    visibleState,
                    context,
                    coroutineScope,
                    httpDataSourceFactory,
                    player,
                    playbackState,
                    isPlaying,
                    errorMessage,
                    loadingState,
                    retryState,
                    menuState,
                    detailState,
                    selectionState,
                    focusState,
                    isTvMode,
                    playlistName,
                    lastPlayedState,
                    selectedChannel,
                    channelListState,
                    listFocusRequester,
                    searchActive,
                    channels,
                    expandedState,
                    focusedIndex
                )
            )
            // weight(1f) gives this box whatever width the two fixed columns leave.
            val boxModifier = Modifier.weight(1f).fillMaxHeight()
            // Remembered so the same click handler instance is kept across recompositions.
            val listener = remember { FlagResetAction(playbackState, 8) }
            Box(modifier = boxModifier.clickable(onClick = listener))
        }
    }
}
