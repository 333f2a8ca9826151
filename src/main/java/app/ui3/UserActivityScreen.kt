/*
 * Shows a profile's watch history and favorites as poster grids beside a side column that switches
 * between the two tabs. UserActivityScreen collects both lists from the local database as flows
 * and hands the active one to HistoryList or FavoritesList. Each of those shows TvActivityGrid
 * when the stored app mode is "TV" and a fixed three-column grid of ActivityPosterCard otherwise.
 * A click turns the row into a CatalogItem through dispatchFavoriteClick or
 * dispatchWatchStateClick and calls the play callback for its content type. A long press stores
 * the row and opens a confirmation dialog whose confirm button launches the removal.
 */
package app.ui3

import android.view.ViewConfiguration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.KvStore
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Touch-mode poster tile that grows to 1.05 scale and gains a 2.5 dp accent border while focused.
 * A shimmer covers the image until it has loaded. A progress above 0.01 draws a bar along the
 * bottom whose filled width is the fraction clamped to 0..1, so 0.4 fills 40% and 1.3 fills the
 * whole width.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ActivityPosterCard(title: String, imageUrl: String?, progress: Float? = null, onLongClick: (() -> Unit)?, onClick: () -> Unit) {
    // One flag drives the scale, the border and the title alpha, so all three change together.
    var isFocused by remember { mutableStateOf(false) }
    // Animates between 1 and 1.05 with the shared tween200Spec; the label only names the animation
    // for tooling.
    val scale by animateFloatAsState(targetValue = if (isFocused) 1.05f else 1f, animationSpec = AnimationSpecs.tween200Spec, label = "apc")
    val accentColor = Color(0xFFE50914)

    // onFocusChanged sits before focusable so it observes that focus target. graphicsLayer scales
    // only the drawing, so a focused card overlaps its neighbours instead of pushing the grid
    // layout apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio 0.7 makes the height width / 0.7, so a 100 dp wide card is about 143 dp
        // tall. clip comes before border and background so both follow the 8 dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7f)
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = if (isFocused) 2.5.dp else 0.dp,
                    color = if (isFocused) accentColor else Color.Transparent,
                    shape = RoundedCornerShape(8.dp)
                )
                .background(Color(0xFF1E1E1E))
        ) {
            // Brush for the loading placeholder below, taken once per card.
            val shimmer = rememberShimmerBrush()
            // Starts true so the shimmer shows before the image loader reports any state.
            var isLoading by remember { mutableStateOf(true) }
            val context = LocalContext.current
            // Keyed on imageUrl, so the request is rebuilt only when the URL changes. It asks for
            // a 240 by 360 pixel decode with a crossfade.
            val posterRequest = remember(imageUrl) {
                ImageRequest.Builder(context).data(imageUrl).size(240, 360).crossfade(true).build()
            }
            // onState sets isLoading to true only for the Loading state, so a failed load also
            // clears the shimmer and leaves the dark background visible.
            AsyncImage(
                model = posterRequest,
                contentDescription = title,
                modifier = Modifier.fillMaxSize(),
                onState = { isLoading = it is AsyncImagePainter.State.Loading },
                contentScale = ContentScale.Crop
            )
            // Loading placeholder that fades out once the poster is ready
            androidx.compose.animation.AnimatedVisibility(
                visible = isLoading,
                modifier = Modifier.fillMaxSize(),
                exit = fadeOut(AnimationSpecs.tween500Spec)
            ) { Box(Modifier.fillMaxSize().background(shimmer)) }

            // Progress bar (only for history items with progress > 0)
            if (progress != null && progress > 0.01f) {
                // Track of the progress bar. It is declared after the image, so in this Box it
                // draws on top of the image's bottom edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .align(Alignment.BottomCenter)
                        .background(Color.Black.copy(alpha = 0.5f))
                ) {
                    // Filled part of the bar, with its width set as a fraction of the track.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress.coerceIn(0f, 1f))
                            .fillMaxHeight()
                            .background(accentColor)
                    )
                }
            }
        }
        // Title kept to one line with an ellipsis, and dimmed to 85% alpha while the card is
        // unfocused.
        Text(
            text = title,
            modifier = Modifier.padding(start = 2.dp, end = 2.dp, top = 6.dp),
            color = if (isFocused) Color.White else Color.White.copy(alpha = 0.85f),
            style = MaterialTheme.typography.labelSmall,
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Centers a gray ∅ glyph with the given message below it, filling the space it is given.
 */
@Composable
fun EmptyState(text: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("∅", color = Color.Gray, fontSize = 48.sp)
            Text(text, color = Color.Gray, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/**
 * Layout depends on the stored app mode. On TV it passes index-based lambdas, so TvActivityGrid
 * never sees the entity type. Favorites carry no progress, so progressAt always answers null
 * there.
 */
@Composable
fun FavoritesList(items: List<FavoriteEntity>, onPlayVod: (CatalogItem) -> Unit, onPlaySeries: (CatalogItem, String?) -> Unit, onPlayLive: (CatalogItem) -> Unit, onLongClick: (FavoriteEntity) -> Unit) {
    val context = LocalContext.current
    // remember with no key reads the mode once. A change to app_mode does not switch the layout
    // until this list leaves composition and enters it again.
    val isTv = remember { KvStore.store.decodeString("app_mode", "MOBILE") == "TV" }

    // The empty check comes before the layout choice, so both modes show the same message.
    if (items.isEmpty()) {
        EmptyState("Aún no tienes favoritos")
    } else {
        if (isTv) {
            TvActivityGrid(
                count = items.size,
                titleAt = { items[it].name },
                imageUrlAt = { items[it].imageUrl },
                progressAt = { null },
                onItemClick = { dispatchFavoriteClick(onPlayVod, onPlaySeries, onPlayLive, items[it]) },
                onItemLongClick = { onLongClick(items[it]) }
            )
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Items are keyed by streamId so each card keeps its remembered state when the
                // list re-sorts. Lazy grid keys must be unique, so each streamId is expected to
                // appear only once in the list.
                items(items, key = { it.streamId }) { item ->
                    ActivityPosterCard(item.name, item.imageUrl, onLongClick = { onLongClick(item) }, onClick = { dispatchFavoriteClick(onPlayVod, onPlaySeries, onPlayLive, item) })
                }
            }
        }
    }
}

/**
 * Same structure as FavoritesList. Titles fall back to "" when null, and each tile gets its
 * progress from the WatchStateEntity.progress extension, which is null when the duration is
 * unknown.
 */
@Composable
fun HistoryList(items: List<WatchStateEntity>, onPlayVod: (CatalogItem) -> Unit, onPlaySeries: (CatalogItem, String?) -> Unit, onPlayLive: (CatalogItem) -> Unit, onLongClick: (WatchStateEntity) -> Unit) {
    val context = LocalContext.current
    val isTv = remember { KvStore.store.decodeString("app_mode", "MOBILE") == "TV" }

    if (items.isEmpty()) {
        EmptyState("No hay historial reciente")
    } else {
        // The TV branch reads the row for each index through items[it], so the lambdas always see
        // the list passed in this composition.
        if (isTv) {
            TvActivityGrid(
                count = items.size,
                titleAt = { items[it].title ?: "" },
                imageUrlAt = { items[it].imageUrl },
                progressAt = { items[it].progress },
                onItemClick = { dispatchWatchStateClick(onPlayVod, onPlaySeries, onPlayLive, items[it]) },
                onItemLongClick = { onLongClick(items[it]) }
            )
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Items are keyed by contentId, so two episodes of the same series still get
                // distinct keys.
                items(items, key = { it.contentId }) { item ->
                    ActivityPosterCard(
                        title = item.title ?: "",
                        imageUrl = item.imageUrl,
                        progress = item.progress,
                        onLongClick = { onLongClick(item) },
                        onClick = { dispatchWatchStateClick(onPlayVod, onPlaySeries, onPlayLive, item) }
                    )
                }
            }
        }
    }
}

/**
 * D-pad grid driven by index callbacks. Focusing an item stores its index, and an effect scrolls
 * that index into view. Holding OK or Enter past the long-press timeout fires onItemLongClick;
 * releasing it sooner fires onItemClick. The title, image and progress lambdas are called while
 * each item composes.
 */
@Composable
fun TvActivityGrid(
    count: Int,
    titleAt: (Int) -> String,
    imageUrlAt: (Int) -> String?,
    progressAt: (Int) -> Float?,
    onItemClick: (Int) -> Unit,
    onItemLongClick: (Int) -> Unit
) {
    val accentColor = Color(0xFFE50914)
    val darkColor = Color(0xFF1E1E1E)
    val grayColor = Color(0xFF9E9E9E)

    val gridState = rememberLazyGridState()
    // A value of -1 means no item has been focused yet, and the scroll effect ignores negative
    // values.
    val focusIndex = remember { mutableIntStateOf(-1) }
    // Written by the parent key preview, and read by the scroll effect to choose between an
    // instant jump and an animated scroll.
    val isScrolling = remember { mutableStateOf(false) }
    // Last index the effect scrolled to, so the same index is not scrolled to twice.
    val previousIndex = remember { mutableIntStateOf(-1) }
    val scrollThreshold = with(LocalDensity.current) { 10.dp.toPx() }
    // Scope for the OK-hold timers. It is tied to this composable, so leaving the grid cancels any
    // pending timer.
    val scope = rememberCoroutineScope()

    // Restarts whenever the focused index changes. If focus moves from 3 to 7 after a single
    // press, it runs animateScrollToItem(7). While a key is held, it uses scrollToItem, so fast
    // repeats don't pile up animations.
    LaunchedEffect(focusIndex.intValue) {
        val index = focusIndex.intValue
        if (index >= 0 && index != previousIndex.intValue) {
            previousIndex.intValue = index
            if (isScrolling.value) gridState.scrollToItem(index) else gridState.animateScrollToItem(index)
        }
    }

    // onPreviewKeyEvent on the parent sees each key before the focused item does.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onPreviewKeyEvent { event ->
                // A held-down key repeats; remember it so focus changes scroll without animation
                isScrolling.value = event.type == KeyEventType.KeyDown && event.nativeKeyEvent.repeatCount > 0
                // Never consumes the event, so the items' own key handling still runs.
                false
            }
    ) {
        // Adaptive(120.dp) fits as many columns of at least 120 dp as the width allows. At 600 dp,
        // 568 dp remain after padding, and (568 + 8) / (120 + 8) = 4.5 gives 4 columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            state = gridState
        ) {
            // Items have no key, so each item's remembered state belongs to its position, not to
            // the row shown there.
            items(count) { idx ->
                var isFocused by remember { mutableStateOf(false) }
                // Non-null from an OK or Enter key-down until the matching key-up. It holds the
                // timer that will fire the long click.
                var holdJob by remember { mutableStateOf<Job?>(null) }
                // Read once per composition of the item, and used only for the progress bar.
                val progress = progressAt(idx)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged {
                            isFocused = it.isFocused
                            // Writing the shared index triggers the scroll effect above.
                            if (it.isFocused) focusIndex.intValue = idx
                        }
                        .clickable(onClick = { onItemClick(idx) })
                        .onKeyEvent { event ->
                            // OK held past the long-press timeout is the long click, released sooner the click (as TvFocusableRow).
                            if (event.key != Key.DirectionCenter && event.key != Key.Enter) return@onKeyEvent false
                            // Starts a timer on a fresh press. Repeats of a held key (repeatCount
                            // > 0) don't restart it while a timer exists. With a 500 ms timeout,
                            // holding for 600 ms fires the long click, and the key-up then finds
                            // the job finished and sends no click.
                            if (event.type == KeyEventType.KeyDown && (holdJob == null || event.nativeKeyEvent.repeatCount == 0)) {
                                // The delay is the system long-press timeout, in milliseconds.
                                holdJob = scope.launch { delay(ViewConfiguration.getLongPressTimeout().toLong()); onItemLongClick(idx) }
                            } else if (event.type == KeyEventType.KeyUp) {
                                // Releasing before the timeout finds the job still active, cancels
                                // it and sends the plain click instead.
                                if (holdJob?.isActive == true) { holdJob?.cancel(); onItemClick(idx) }
                                // Cleared on every key-up, so the next press starts a new timer.
                                holdJob = null
                            }
                            // Consumes every OK and Enter event, so neither one reaches handlers
                            // further up.
                            true
                        }
                ) {
                    Box(
                        Modifier.fillMaxWidth().aspectRatio(0.7f)
                            .clip(RoundedCornerShape(8.dp))
                            .border(
                                width = if (isFocused) 2.5.dp else 0.dp,
                                color = if (isFocused) accentColor else Color.Transparent,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .background(darkColor)
                    ) {
                        // Unlike ActivityPosterCard, the URL string goes straight to the loader,
                        // with no size limit and no shimmer.
                        AsyncImage(
                            model = imageUrlAt(idx),
                            contentDescription = titleAt(idx),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        // Uses the same 0.01 threshold and 0..1 clamp as ActivityPosterCard, so
                        // both layouts show the bar for the same entries.
                        if (progress != null && progress > 0.01f) {
                            Box(
                                Modifier.fillMaxWidth().height(4.dp).align(Alignment.BottomCenter)
                                    .background(Color.Black.copy(alpha = 0.5f))
                            ) {
                                Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).fillMaxHeight().background(accentColor))
                            }
                        }
                    }
                    // The title turns white while focused and stays gray otherwise, on one line
                    // with an ellipsis.
                    Text(titleAt(idx), color = if (isFocused) Color.White else grayColor, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(horizontal = 2.dp, vertical = 6.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/**
 * Builds the tabbed collection screen. The side column selects the tab, the right pane shows the
 * selected list, and two dialogs confirm removals. On TV, focus starts on the selected tab, and
 * pressing right moves it into the list.
 */
@Composable
fun UserActivityScreen(
    profileId: String?,
    onBack: () -> Unit,
    onPlayVod: (CatalogItem) -> Unit,
    onPlaySeries: (CatalogItem, String?) -> Unit,
    onPlayLive: (CatalogItem) -> Unit,
    sessionState: (() -> Unit)?
) {
    // The system back gesture or key goes to the same onBack as the top-bar button.
    BackHandler(onBack = { onBack() })
    // Index into tabs: 0 shows history and 1 shows favorites.
    val selectedTab = remember { mutableStateOf(0) }
    // The order matters: the icon choice and the content switch both treat index 0 as history.
    val tabs = listOf("HISTORIAL", "FAVORITOS")
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The database handle is fetched once and kept across recompositions.
    val database = remember { IptvDatabase.get(context) }
    // Falls back to an empty string when no account code is stored. The favorites query and the
    // removal task both use it.
    val accountCode = KvStore.getString("account_code", "") ?: ""

    val effectiveSourceId = if (ApiClient.useOwnBackend) "global_catalog" else accountCode
    KvStore.getLong("expiresAt")
    KvStore.getLong("firstLoginAt")

    // Reads up to 100 recent watch states for the profile, querying "" when profileId is null.
    // collectAsState gives an empty list until the first emission.
    val historyListLiveState = database.watchStateDao().getRecentWatchStatesFlow(profileId ?: "", 100).collectAsState(emptyList<WatchStateEntity>())
    // Merges the movie, series and live favorites. combine waits until all three flows have
    // emitted, then emits on any change, flattened and sorted newest savedAt first. A live item
    // saved at 300 comes before a movie saved at 200.
    val favoritesListLiveState = combine(listOf("movie", "series", "live").map { database.favoriteDao().getFavoritesFlow(if (ApiClient.useOwnBackend) "global_catalog" else accountCode, profileId ?: "", it) }) { lists -> lists.flatMap { it }.sortedByDescending { it.savedAt } }.collectAsState(emptyList<FavoriteEntity>())

    // Local copies that the lists read, refreshed by the effect below.
    var historyList by remember { mutableStateOf<List<WatchStateEntity>>(emptyList()) }
    var favoritesList by remember { mutableStateOf<List<FavoriteEntity>>(emptyList()) }

    // Restarts whenever either collected value changes and copies both into the local lists.
    LaunchedEffect(historyListLiveState.value, favoritesListLiveState.value) {
        historyList = historyListLiveState.value
        favoritesList = favoritesListLiveState.value
    }

    // Starts true so the first frame shows the spinner instead of an empty-state message.
    val isLoading = remember { mutableStateOf(true) }

    // Each dialog needs both its selected row and its show flag; dismissing clears only the flag.
    val selectedHistory = remember { mutableStateOf<WatchStateEntity?>(null) }
    val showDialogHistory = remember { mutableStateOf(false) }
    val selectedFavorite = remember { mutableStateOf<FavoriteEntity?>(null) }
    val showDialogFavorite = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }

    // Runs after the first composition and sets the flag to false for good. A later profileId
    // change sets it to false again, so the spinner never comes back.
    LaunchedEffect(profileId) {
        isLoading.value = false
    }

    // Same app-mode check as the lists, read once through KvStore.getString.
    val isTv = remember { KvStore.getString("app_mode", "MOBILE") == "TV" }
    // Attached only to the selected tab's row, so a focus request lands on the current tab.
    val sideNavFocusRequester = remember { FocusRequester() }
    val contentFocusRequester = remember { FocusRequester() }
    // Keyed on Unit, so it runs once on entry, and only in TV mode.
    LaunchedEffect(Unit) {
        if (isTv) sideNavFocusRequester.requestFocus()
    }

    // The top bar holds a back button only outside TV mode; on TV the back key goes through
    // BackHandler.
    Scaffold(
        containerColor = Color(0xFF141414),
        topBar = {
            if (!isTv) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                }
            }
        },
        content = { padding ->
            Row(modifier = Modifier.fillMaxSize().padding(padding)) {
                // D-pad right from the side nav enters the list, not the tabs drawn underneath.
                Column(modifier = Modifier.width(160.dp).fillMaxHeight().focusProperties { right = contentFocusRequester }.background(Color(0xFF0E1116)).padding(vertical = 12.dp)) {
                    // Section header drawn above the two tab rows.
                    Text(text = "COLECCIÓN", color = Color.Gray, fontSize = 11.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
                    // Builds one row per label, using the clock icon for index 0 and the heart for
                    // index 1.
                    tabs.forEachIndexed { index, label ->
                        val icon = if (index == 0) "🕐" else "❤️"
                        val selected = selectedTab.value == index
                        // Moving the requester with the selection means a focus request always
                        // targets the highlighted tab.
                        val focusModifier: Modifier = if (selected) Modifier.focusRequester(sideNavFocusRequester) else Modifier
                        // clickable makes the row focusable, so on TV pressing OK on a focused row
                        // selects its tab.
                        Row(modifier = Modifier.fillMaxWidth().then(focusModifier).clickable { selectedTab.value = index }.background(if (selected) Color(0xFF1c2126) else Color.Transparent).padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(text = icon, fontSize = 16.sp, modifier = Modifier.padding(end = 8.dp))
                            Text(text = label, color = if (selected) Color.White else Color.Gray, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, fontSize = 13.sp)
                        }
                    }
                }

                // One dp divider between the side column and the content.
                Box(modifier = Modifier.width(1.dp).fillMaxHeight().background(Color.White.copy(alpha = 0.08f)))

                // The side column's right-move target. It holds the spinner or the selected list.
                Box(modifier = Modifier.weight(1f).fillMaxHeight().focusRequester(contentFocusRequester)) {
                    if (isLoading.value) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color(0xFFE50914))
                    } else if (selectedTab.value == 0) {
                        // A long press only stores the row and opens the dialog; nothing is
                        // removed until the user confirms.
                        HistoryList(items = historyList, onPlayVod = onPlayVod, onPlaySeries = onPlaySeries, onPlayLive = onPlayLive, onLongClick = { item -> selectedHistory.value = item; showDialogHistory.value = true })
                    } else {
                        FavoritesList(items = favoritesList, onPlayVod = onPlayVod, onPlaySeries = onPlaySeries, onPlayLive = onPlayLive, onLongClick = { item -> selectedFavorite.value = item; showDialogFavorite.value = true })
                    }
                }
            }
        }
    )

    // The history dialog shows only while both its flag and its selected row are set.
    if (showDialogHistory.value && selectedHistory.value != null) {
        AlertDialog(
            onDismissRequest = { showDialogHistory.value = false },
            confirmButton = {
                TextButton(onClick = {
                    val entry = selectedHistory.value
                    showDialogHistory.value = false
                    if (entry != null) {
                        // The entry is captured before the dialog closes and passed as the
                        // coroutine body. The scope belongs to the screen, so leaving the screen
                        // cancels it.
                        scope.launch(block = DeleteWatchStateCoroutine(profileId ?: "", entry, database, selectedHistory))
                    }
                }) { Text("Eliminar") }
            },
            dismissButton = {
                TextButton(onClick = { showDialogHistory.value = false }) { Text("Cancelar") }
            },
            title = { Text("Eliminar del historial") },
            text = { Text("¿Quieres eliminar este elemento del historial?") },
            containerColor = Color(0xFF222222)
        )
    }

    // Favorites version of the history dialog. Its task also receives accountCode and runs on the
    // IO dispatcher.
    if (showDialogFavorite.value && selectedFavorite.value != null) {
        AlertDialog(
            onDismissRequest = { showDialogFavorite.value = false },
            confirmButton = {
                TextButton(onClick = {
                    val entry = selectedFavorite.value
                    showDialogFavorite.value = false
                    if (entry != null) {
                        // Same pattern as history: the removal reaches the list only through the
                        // favorites flow. The server call blocks, so it runs off the main thread.
                        scope.launch(Dispatchers.IO) { RemoveFavoriteTask(profileId ?: "", entry, accountCode, database, selectedFavorite)() }
                    }
                }) { Text("Quitar") }
            },
            dismissButton = {
                TextButton(onClick = { showDialogFavorite.value = false }) { Text("Cancelar") }
            },
            title = { Text("Quitar de favoritos") },
            text = { Text("¿Quieres quitar este elemento de favoritos?") },
            containerColor = Color(0xFF222222)
        )
    }
}

/**
 * Builds a CatalogItem from the favorite's streamId, name, image URL and rating, and picks the
 * callback by contentType. Series open with a null second argument. Any other content type does
 * nothing.
 */
fun dispatchFavoriteClick(onPlayVod: (CatalogItem) -> Unit, onPlaySeries: (CatalogItem, String?) -> Unit, onPlayLive: (CatalogItem) -> Unit, favorite: FavoriteEntity) {
    val item = CatalogItem(favorite.streamId, favorite.name, null, null, null, favorite.imageUrl, favorite.rating)
    when (favorite.contentType) {
        "movie" -> onPlayVod(item)
        "live" -> onPlayLive(item)
        "series" -> onPlaySeries(item, null)
    }
}

/**
 * Builds a CatalogItem and routes it by contentType; unknown types do nothing. An episode with
 * contentId "9012" and parentId "34" produces item id 34 and calls onPlaySeries(item, "9012").
 */
fun dispatchWatchStateClick(onPlayVod: (CatalogItem) -> Unit, onPlaySeries: (CatalogItem, String?) -> Unit, onPlayLive: (CatalogItem) -> Unit, watchState: WatchStateEntity) {
    // Episodes open their parent series
    val id = if (watchState.contentType == "episode") {
        // A missing or non-numeric parentId becomes id 0.
        watchState.parentId?.toIntOrNull() ?: 0
    } else {
        // For movies, series and live entries the item id comes from contentId, and a non-numeric
        // value becomes 0.
        watchState.contentId.toIntOrNull() ?: 0
    }
    // A missing title becomes an empty string, as in the history grid.
    val item = CatalogItem(id, watchState.title ?: "", null, null, null, watchState.imageUrl, watchState.rating)
    when (watchState.contentType) {
        "episode", "series" -> onPlaySeries(item, if (watchState.contentType == "episode") watchState.contentId else null)
        "live" -> onPlayLive(item)
        "movie" -> onPlayVod(item)
    }
}

/** Watched fraction of a history entry, or null when its duration is unknown. */
private val WatchStateEntity.progress: Float? get() = if (durationMs > 0L) positionMs.toFloat() / durationMs else null
