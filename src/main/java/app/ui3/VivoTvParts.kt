package app.ui3

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.CategoryDto
import com.zalnovia.data.local.EpgProgrammeEntity
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.toCatalogItem
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.FavoriteRequest
import androidx.compose.foundation.ExperimentalFoundationApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

// Parts of the TV live screen (VivoScreenTvContent and its overlay VivoScreenContent) that the
// screen's files call and that were lost with VivoScreenTV.kt.

/** The BUSCAR row of the TV category column; OK turns it into the query field. */
@Composable
fun TvLiveSearchItem(
    searchFocus: FocusRequester,
    searchActive: MutableState<Boolean>,
    focusedRequester: MutableState<FocusRequester?>,
    scrollIndex: MutableState<Int>,
    selectedCategory: MutableState<String?>,
    textFocus: FocusRequester,
    query: MutableState<String>,
) {
    if (searchActive.value) {
        LaunchedEffect(Unit) { try { textFocus.requestFocus() } catch (e: Exception) {} }
        BasicTextField(
            value = query.value,
            onValueChange = { query.value = it },
            modifier = Modifier.fillMaxWidth().background(VivoSelected).padding(horizontal = 10.dp, vertical = 10.dp).focusRequester(textFocus),
            textStyle = TextStyle(color = VivoTextPrimary),
            singleLine = true
        )
    } else Box(modifier = Modifier.focusRequester(searchFocus)) {
        TvLiveCategoryItem(
            "\ud83d\udd0d BUSCAR",
            selectedCategory.value == "__search__",
            { searchActive.value = true; query.value = ""; selectedCategory.value = "__search__" },
            StateSetterLambda(focusedRequester as MutableState<Any?>, 4),
            FlagResetAction(scrollIndex, 1)
        )
    }
}

/** The FAVORITOS row: the live favorites of the profile among the whole live catalog. */
class FavoritesTabClickAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val searchActive: MutableState<Boolean>,
    private val query: MutableState<String>,
    private val selectedCategory: MutableState<String?>,
    private val context: Context,
    private val profileId: String,
    private val visibleItems: MutableState<List<CatalogItem>>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        searchActive.value = false
        query.value = ""
        selectedCategory.value = "__fav__"
        scope.launch {
            val credentials = XtreamRepository.loadIptvCredentials()
            val accountKey = if (ApiClient.useOwnBackend) "global_catalog" else credentials?.second ?: return@launch
            val all = IptvDatabase.get(context).catalogDao().getAllItemsByType(accountKey, "live", true).map { it.toCatalogItem() }
            FavoriteChannelsLoader(context, profileId, all, visibleItems).load()
        }
    }
}

fun rememberedValueInNextGroup(composer: Composer, key: Int): Any? = composer.rememberedValue()

/** One channel of the TV channel column: number and name, highlighted while focused. */
@Composable
fun EpisodeCard(item: CatalogItem, modifier: Modifier, isPlayable: Boolean, animatePreviousOnClick: (() -> Unit)?) {
    val focused = remember { mutableStateOf(false) }
    Row(modifier = Modifier.onFocusChanged { focused.value = it.isFocused }.then(modifier).background(if (focused.value) VivoSelected else Color.Transparent).padding(horizontal = 12.dp, vertical = 10.dp)) {
        Text(
            text = item.channelNumber?.let { "$it  ${item.name}" } ?: item.name,
            color = if (focused.value) VivoAccent else if (isPlayable) VivoTextPrimary else VivoTextSecondary,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.bringIntoViewWhenFocused(): Modifier = composed {
    val requester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    bringIntoViewRequester(requester).onFocusEvent { if (it.isFocused) scope.launch { requester.bringIntoView() } }
}

/** Left on a channel goes back to the category column (the row last focused there). */
fun Modifier.handleItemKeys(requester: FocusRequester, context: Context, index: Int): Modifier =
    onPreviewKeyEvent { event ->
        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft) {
            try { requester.requestFocus() } catch (e: Exception) {}
            true
        } else false
    }

class ContinuationCallback(val itemCount: Int)

/** Keeps the index of the focused channel. */
class FocusEventProcessor(
    private val item: CatalogItem,
    private val index: Int,
    private val requester: FocusRequester,
    private val focusedIndex: MutableState<Int>,
    private val focusedItem: MutableState<Boolean>,
    private val focusedRow: MutableState<Int>,
    private val context: Context,
    private val totalItems: Int,
    private val pinnedFirstItem: FocusRequester,
    private val autoplay: Boolean,
    private val progressVisible: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val itemKey: ItemKeyMapper,
    private val listState: LazyListState,
    private val continuationCallback: ContinuationCallback,
    private val episodes: List<CategoryDto>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) focusedIndex.value = index
    }
}

/** OK on a channel of the overlay: plays it with the stored IPTV credentials. */
class StreamPlaybackLauncher(
    private val item: CatalogItem,
    private val selectedItemState: MutableState<CatalogItem?>,
    private val serverInfoState: MutableState<XtreamServerInfo?>,
    private val context: Context,
    private val scope: kotlinx.coroutines.CoroutineScope,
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
    private val itemIndex: Int,
) {
    operator fun invoke() {
        val (baseUrl, username, password) = XtreamRepository.loadIptvCredentials() ?: return
        startChannelPlayback(
            context, scope, dataSourceFactory, player, selectedItemState, isFullscreen, showSearch, query,
            showDialog, focusedItem, focusedRow, selectedSeason, isPlaying, item, serverInfoState.value,
            username, password, baseUrl
        )
    }
}

/** The "__BEFORE_EVENT__" state: the event of this channel has not started yet. */
@Composable
fun EventPendingOverlay() {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)), contentAlignment = Alignment.Center) {
        Text(text = "El evento aún no ha comenzado", color = Color.White, style = MaterialTheme.typography.titleMedium)
    }
}

val EmptyPanelContent: @Composable AnimatedVisibilityScope.() -> Unit = {}

/** Closes the EPG panel and hands the keys back to the player. */
class ComposeAction5(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val pendingState: MutableState<Boolean>,
    private val requester: FocusRequester,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        pendingState.value = false
        scope.launch { try { requester.requestFocus() } catch (e: Exception) {} }
    }
}

/**
 * The EPG of the playing channel (Right on the player): today's programmes from midnight in the
 * chosen time zone, the current one marked. Up/Down scroll, Left closes.
 */
@Composable
fun TvEpgPanel(item: CatalogItem, items: List<EpgProgrammeEntity>, listState: LazyListState, focusHandler: () -> Unit) {
    val timeZone = remember { TimeZone.getTimeZone(KvStore.store.decodeString("selected_timezone", TimeZone.getDefault().id) ?: TimeZone.getDefault().id) }
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()).apply { this.timeZone = timeZone } }
    val dayFormat = remember { SimpleDateFormat("EEEE d MMM", Locale("es")).apply { this.timeZone = timeZone } }
    val nowState = remember { mutableStateOf(ApiClient.now()) }
    val panelFocus = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { try { panelFocus.requestFocus() } catch (e: Exception) {} }
    Column(
        modifier = Modifier.width(360.dp).fillMaxHeight().background(VivoSurface.copy(alpha = 0.95f))
            .focusRequester(panelFocus).focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionLeft, Key.Back -> { focusHandler(); true }
                    Key.DirectionDown -> { scope.launch { listState.scrollToItem(minOf(listState.firstVisibleItemIndex + 1, maxOf(items.size - 1, 0))) }; true }
                    Key.DirectionUp -> { scope.launch { listState.scrollToItem(maxOf(listState.firstVisibleItemIndex - 1, 0)) }; true }
                    else -> false
                }
            }
    ) {
        Text(text = item.name, color = VivoTextPrimary, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(14.dp))
        if (items.isEmpty()) {
            Text(text = "Sin programación disponible", color = VivoTextSecondary, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(14.dp))
        } else {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                items(items.size) { index -> EpgItemContent(items, timeFormat, items, nowState, timeZone, dayFormat)(this, index) }
            }
        }
    }
}

/**
 * Adds or removes a live channel among the profile's favorites, remotely and in Room, then flips
 * favoriteState. Any failure leaves it unchanged.
 */
class UpsertFavoriteTask(
    private val context: Context,
    private val token: String,
    private val isFavorite: Boolean,
    private val profileId: String,
    private val item: CatalogItem,
    private val favoriteState: MutableState<*>,
    private val accountKey: String,
    private val categoryId: String?,
    private val groupState: MutableState<*>,
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) {
                val request = FavoriteRequest(profileId, null, null, item.streamId.toString(), ApiClient.now())
                val dao = IptvDatabase.get(context).favoriteDao()
                if (isFavorite) {
                    check(ApiClient.service.removeFavorite("Bearer $token", request).execute().isSuccessful)
                    dao.removeFavorite(accountKey, item.streamId, profileId)
                } else {
                    check(ApiClient.service.addFavorite("Bearer $token", request).execute().isSuccessful)
                    dao.addFavorite(FavoriteEntity(accountKey, item.streamId, profileId, item.name, item.imageUrl, categoryId ?: "0", "live"))
                }
            }
            (favoriteState as MutableState<Any?>).value = !isFavorite
        } catch (e: Exception) {}
    }
}
