/*
 * Lays out a two-pane row inside a BoxWithConstraints. A left category list takes splitRatio times
 * the available width. A 6 dp divider carries a drag handler built from splitRatio and the two
 * widths, and a right catalog list fills the rest. The right list shows all of allItems, or, while
 * a search with a non-blank query is active, only the catalog items whose names contain the query.
 * The content objects of both panes receive the shared states passed into the constructor.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

/**
 * Holds the states shared with both panes. Apart from density, the widths, the ratio, the search
 * states and the item lists, each value is only passed on to a pane's content.
 */
class BoxContentLambda(
    private val density: Density,
    private val boxWidth: State<Float>,
    private val splitRatio: MutableState<Float>,
    private val searchActive: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val searchQuery: MutableState<String>,
    private val pendingSelection: MutableState<Any?>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val title: String,
    private val allItems: MutableState<List<CatalogItem>>,
    private val catalogItems: MutableState<List<CatalogItem>>,
    private val scrollState: State<Any?>,
    private val selectedItem: MutableState<CatalogItem?>,
    private val expandedFlag: MutableState<Boolean>,
    private val playbackState: MutableState<Any?>,
    private val dataSourceFactory: DefaultHttpDataSource.Factory,
    private val player: ExoPlayer,
    private val isPlaying: MutableState<Boolean>,
    private val currentPosition: MutableState<Long>,
    private val bufferedPosition: MutableState<Long>,
    private val volume: MutableState<Float>,
    private val isFullscreen: MutableState<Boolean>,
    private val controlsVisible: MutableState<Boolean>,
    private val streamUrl: String,
    private val imageUrl: String,
    private val description: String,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val showDialog: MutableState<Boolean>,
    private val retryCount: MutableState<Int>,
    private val selectedQuality: MutableState<Any?>,
    private val audioTrack: MutableState<Any?>,
    private val subtitleTrack: MutableState<Any?>,
    private val playbackSpeed: MutableState<Any?>,
    private val sleepTimer: MutableState<Any?>,
    private val favoriteEnabled: MutableState<Boolean>,
    private val watchedProgress: MutableState<Any?>
) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    // Reads only the scope's maxWidth. The composer and changed arguments go unused.
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // The width is converted to pixels so it can be scaled by splitRatio. For example, 400 dp
        // at density 2 is 800 px, and a ratio of 0.3 gives a 240 px left pane, which becomes 120
        // dp again.
        val maxWidthPx = with(density) { scope.maxWidth.toPx() }
        // The State object stays the same across recompositions while its value follows the newest
        // width. That lets the drag handler's remember keep its key while the width changes.
        val currentWidth = rememberUpdatedState(maxWidthPx)

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The width is recomputed from splitRatio at every composition, so a new ratio resizes
            // this pane.
            LazyColumn(
                modifier = Modifier
                    .width(with(density) { (splitRatio.value * maxWidthPx).toDp() })
                    .fillMaxHeight()
                    .background(colorOnSurface),
                content = CategoryListContent(
                    searchActive, focusRequester, searchQuery, pendingSelection, coroutineScope,
                    context, title, allItems, catalogItems, scrollState, selectedItem, expandedFlag
                )
            )
            // Keyed on the two State objects rather than their values, so the same handler
            // instance is kept when only the widths change.
            val dragHandler = remember(currentWidth, boxWidth) {
                DragGestureHandler(splitRatio, currentWidth, boxWidth)
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(6.dp)
                    .background(colorOutline)
                    .pointerInput(Unit, dragHandler)
            )
            // The list is recomputed only when the search flag, the query or either list changes.
            // For example, an active search for "gol" keeps the catalog items whose names contain
            // "gol" in any letter case. An inactive search shows allItems unchanged.
            val listItems = remember(searchActive.value, searchQuery.value, allItems.value, catalogItems.value) {
                // A query made only of spaces counts as blank, so it falls back to allItems.
                if (searchActive.value && !searchQuery.value.isBlank()) {
                    catalogItems.value.filter { it.name.contains(searchQuery.value, ignoreCase = true) }
                } else {
                    allItems.value
                }
            }
            // weight(1f) gives this pane all the width left after the left pane and the divider.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(colorSurface),
                content = CatalogListLambda(
                    listItems, playbackState, context, coroutineScope, dataSourceFactory,
                    player, isPlaying, currentPosition, bufferedPosition, volume,
                    isFullscreen, controlsVisible, streamUrl, title, imageUrl, description,
                    isLoading, errorMessage, showDialog, retryCount, selectedQuality,
                    audioTrack, subtitleTrack, playbackSpeed, sleepTimer, favoriteEnabled, watchedProgress
                )
            )
        }
    }
}
