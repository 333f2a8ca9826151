package app.ui3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.CategoryDto
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Mobile channel browser under the player: the category column (BUSCAR, FAVORITOS, TODOS, then
 * the categories, children indented), a draggable divider whose position is kept in
 * vivo_categories_width_pct, and the channels of the selection. A search matches names, or
 * channel-number prefixes when the query is all digits. Tapping a channel plays it.
 */
@Composable
fun BoxWithConstraintsScope.VivoCategoryBrowser(
    density: Density,
    minCategoryWidth: State<Float>,
    widthFraction: MutableState<Float>,
    focusRequestState: MutableState<Boolean>,
    searchFocus: FocusRequester,
    searchQueryState: MutableState<String>,
    selectedCategoryState: MutableState<String>,
    scope: CoroutineScope,
    context: Context,
    profileId: String?,
    categoryItemsState: MutableState<List<CatalogItem>>,
    allItemsState: MutableState<List<CatalogItem>>,
    categoriesState: State<List<CategoryDto>>,
    focusedItemState: MutableState<Any?>,
    itemsByCategoryState: MutableState<Map<String, List<CatalogItem>>>,
    profileDataState: MutableState<Any?>,
    httpDataSourceFactory: DefaultHttpDataSource.Factory,
    player: ExoPlayer,
    selectedItemState: MutableState<CatalogItem?>,
    playUrlState: MutableState<String?>,
    errorTextState: MutableState<String?>,
    rokuEnabledState: MutableState<Boolean>,
    streamUrlState: MutableState<String?>,
    rokuSendingState: MutableState<Boolean>,
    rokuCode: String?,
    androidId: String?,
    token: String?,
    castConnectedState: MutableState<Boolean>,
    castStatusState: MutableState<String?>,
    retryCountState: MutableState<Int>,
    stalledState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    prepareRequestedState: MutableState<Boolean>,
    pausedState: MutableState<Boolean>,
    trackListState: MutableState<List<Any>>,
    secondaryTrackListState: MutableState<List<Any>>,
    statusTextState: MutableState<String>,
    infoLoadingState: MutableState<Boolean>,
) {
    val totalPx = with(density) { maxWidth.toPx() }
    val categoryPx = maxOf(minCategoryWidth.value, widthFraction.value * totalPx).coerceAtMost(totalPx * 0.7f)
    val selected = selectedCategoryState.value
    val searching = selected == "__search__"
    val categories = categoriesState.value

    fun select(id: String) {
        selectedCategoryState.value = id
        searchQueryState.value = ""
        categoryItemsState.value = when (id) {
            "__all__" -> allItemsState.value
            "__search__" -> emptyList()
            else -> itemsByCategoryState.value[id] ?: emptyList()
        }
        if (id == "__fav__") {
            scope.launch { FavoriteChannelsLoader(context, profileId ?: "", allItemsState.value, categoryItemsState).load() }
        }
        focusRequestState.value = id == "__search__"
    }

    fun play(item: CatalogItem) {
        focusedItemState.value = item.streamId
        val (baseUrl, username, password) = XtreamRepository.loadIptvCredentials() ?: return
        playChannel(
            context, scope, httpDataSourceFactory, player, selectedItemState, playUrlState, errorTextState,
            rokuEnabledState, streamUrlState, rokuSendingState, rokuCode ?: "", profileId ?: "", androidId ?: "", token ?: "",
            castConnectedState, castStatusState, retryCountState, stalledState, errorState, prepareRequestedState,
            pausedState, trackListState, secondaryTrackListState, statusTextState, infoLoadingState, item,
            profileDataState.value as? XtreamServerInfo, username, password, baseUrl
        )
    }

    Row(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.width(with(density) { categoryPx.toDp() }).fillMaxHeight().background(VivoSurface)) {
            item { CategoryRow("\ud83d\udd0d BUSCAR", searching) { select("__search__") } }
            item { CategoryRow("\u2764\ufe0f FAVORITOS", selected == "__fav__") { select("__fav__") } }
            item { CategoryRow("\ud83d\udccb TODOS", selected == "__all__") { select("__all__") } }
            items(categories, key = { it.id }) { dto ->
                val group = dto.group?.takeIf { it > 0 }
                val isChild = group != null && categories.any { other ->
                    other.father == true && other.group?.takeIf { it > 0 } == group && other.id != dto.id
                }
                CategoryRow(if (isChild) "- ${dto.name}" else dto.name, selected == dto.id) { select(dto.id) }
            }
        }
        // Dragging the divider moves the split; it is stored in thousandths of the width.
        Column(
            modifier = Modifier.width(6.dp).fillMaxHeight().background(VivoOutline).pointerInput(totalPx) {
                detectHorizontalDragGestures(onDragEnd = {
                    KvStore.store.encode("vivo_categories_width_pct", (widthFraction.value * 1000).toInt())
                }) { _, dragAmount ->
                    widthFraction.value = ((widthFraction.value * totalPx + dragAmount) / totalPx).coerceIn(0.15f, 0.7f)
                }
            }
        ) {}
        Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
            if (searching) {
                OutlinedTextField(
                    value = searchQueryState.value,
                    onValueChange = { searchQueryState.value = it },
                    modifier = Modifier.fillMaxWidth().padding(6.dp).focusRequester(searchFocus),
                    singleLine = true,
                    placeholder = { Text("Buscar canal o número", color = VivoTextSecondary) }
                )
            }
            val query = searchQueryState.value
            val channels = remember(searching, query, categoryItemsState.value, allItemsState.value) {
                if (searching && query.isNotBlank()) {
                    val isDigitsOnly = query.all { it.isDigit() }
                    allItemsState.value.filter { item ->
                        item.name.contains(query, ignoreCase = true) ||
                            isDigitsOnly && item.channelNumber?.toString()?.startsWith(query) == true
                    }
                } else {
                    categoryItemsState.value
                }
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(channels, key = { it.streamId }) { item ->
                    val playing = selectedItemState.value?.streamId == item.streamId
                    Text(
                        text = item.channelNumber?.let { "$it  ${item.name}" } ?: item.name,
                        modifier = Modifier.fillMaxWidth().background(if (playing) VivoSelected else VivoBackground)
                            .clickable { play(item) }.padding(horizontal = 12.dp, vertical = 10.dp),
                        color = if (playing) VivoAccent else VivoTextPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

@Composable
private fun CategoryRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier.fillMaxWidth().background(if (selected) VivoSelected else VivoSurface)
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 10.dp),
        color = if (selected) VivoAccent else VivoTextPrimary,
        style = MaterialTheme.typography.labelSmall,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
