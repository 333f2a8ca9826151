/*
 * Builds the mobile home screen: a search bar, a scrollable tab row and a four-page pager with
 * recommendations, a movie grid, a series grid and a sports page. Full-screen search, filter and
 * continue-watching views replace the pager while a local HomeSection state points at them. The
 * movie, series and search grids read pages from the local catalog database through
 * loadMoviesPage, loadSeriesPage and searchCatalog. Those functions write into MutableState
 * holders owned by the calling composable, replacing the list for page 1 and appending for other
 * pages. Each grid loads page 1 when its key changes, then fetches the next page when the last
 * cell becomes visible, with loading flags that keep the fetches from running at the same time.
 */
package app.ui3

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.VersionApkDto
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.matchesAllWords
import com.zalnovia.data.local.normalizeName
import com.zalnovia.data.local.queryWords
import com.zalnovia.data.local.toCatalogItem
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Initial pager page. The pager maps a settled page to HomeTab.entries[page], and the pager's when
 * draws recommendations on page 0, so 0 stands for the first HomeTab entry.
 */
const val DEFAULT_TAB = 0

private val BackgroundColor = Color(0xFF121212)
val SearchBarColor = Color(0xFF1E1E1E)
private val PrimaryTextColor = Color(0xFFE0E0E0)
val SecondaryTextColor = Color(0xFF9E9E9E)

/**
 * Root of the mobile home. The visible section lives in local state. The selected HomeTab is owned
 * by the caller: it comes in as selectedTab and goes out through onTabSelected. refreshKey is
 * passed to the pages so that a change makes them reload, and the update dialog is drawn over
 * whichever section is showing.
 */
@Composable
fun HomeScreenMobile(
    modifier: Modifier,
    refreshKey: Int,
    fileExists: Boolean,
    onOpenMovie: (CatalogItem) -> Unit,
    onOpenSeries: (CatalogItem) -> Unit,
    checkUpdates: Boolean,
    onUpdateChecked: () -> Unit,
    onOpenEntry: (CatalogItem, String) -> Unit,
    selectedTab: HomeTab,
    onTabSelected: (HomeTab) -> Unit,
    onPlayMatch: (Int, String?, String?) -> Unit
) {
    val context = LocalContext.current
    // Chooses which full-screen view replaces the pager. Because it is remembered local state, it
    // returns to MAIN whenever this composable leaves composition and comes back.
    var activeTab by remember { mutableStateOf(HomeSection.MAIN) }
    val sessionManager: ProfileHomeViewModel = viewModel()
    // Each entry pairs a catalog item with its list type; the string "series" routes to the series
    // screen and anything else to the movie screen.
    val watchingList = sessionManager.contentState.collectAsState().value as List<Pair<CatalogItem, String>>
    var forceRefresh by remember { mutableStateOf(0) }
    // Kept as a MutableState object, not only as a delegate, so that UpdateCheckCoroutine can
    // write into it; updateDto reads the same state and clears it when the dialog is dismissed.
    val updateState = remember { mutableStateOf<VersionApkDto?>(null) }
    var updateDto by updateState
    // Read once for the lifetime of this composition, so later writes to the stored profile are
    // not seen until the screen is recreated; a null result becomes an empty string.
    val profileId = remember { KvStore.getString("profile_id", "") ?: "" }

    // Check for app updates and load the continue-watching list for the active profile
    LaunchedEffect(refreshKey, profileId) {
        // profileId is remembered once, so only a change of refreshKey restarts this effect.
        // checkUpdates and onUpdateChecked are forwarded unchanged. A non-null result written to
        // updateState shows the dialog at the end of this function.
        UpdateCheckCoroutine(checkUpdates, profileId, context, updateState, onUpdateChecked)
    }

    // Back returns to the main section first, then to the recommendations tab
    val backEnabled = activeTab != HomeSection.MAIN || selectedTab != HomeTab.RECOMMENDATIONS
    // Disabled only on the main section with the recommendations tab selected. In that state the
    // system back goes to whatever handles back outside this screen.
    BackHandler(enabled = backEnabled) {
        if (activeTab != HomeSection.MAIN) {
            activeTab = HomeSection.MAIN
        } else {
            onTabSelected(HomeTab.RECOMMENDATIONS)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(BackgroundColor)
    ) {
        when (activeTab) {

            HomeSection.MAIN -> {
                // The page count follows HomeTab.entries.size, while the when inside the pager
                // draws pages 0 to 3; any page with a higher index draws nothing.
                val pagerState = rememberPagerState(initialPage = DEFAULT_TAB) { HomeTab.entries.size }
                // Keep the selected tab and the visible page in sync
                LaunchedEffect(pagerState) {
                    // The pager drives the tab: the page it settles on reports HomeTab.entries[page],
                    // so the pages a scroll passes through don't restart it. This relies on page
                    // index being equal to the tab ordinal.
                    snapshotFlow { pagerState.settledPage }.collect { page ->
                        onTabSelected(HomeTab.entries[page])
                    }
                }
                // Clicking a tab changes selectedTab, and this effect scrolls the pager to match.
                // When the change came from the pager itself, currentPage already equals the
                // ordinal, so no second animation starts.
                LaunchedEffect(selectedTab) {
                    if (pagerState.currentPage != selectedTab.ordinal) {
                        pagerState.animateScrollToPage(selectedTab.ordinal)
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(BackgroundColor)
                ) {
                    // The bar is only a button. Tapping it switches the whole screen to the search
                    // section, where the real text field lives.
                    MobileSearchBar(onClick = { activeTab = HomeSection.SEARCH })
                    MobileTabRow(selectedTab = selectedTab, onTabSelected = onTabSelected)
                    // weight(1f) gives the pager all the height that is left under the search bar
                    // and the tab row.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.weight(1f)
                    ) { page ->
                        when (page) {
                            // The continue-watching row's "see all" action swaps the whole pager
                            // for MobileContinueAllView.
                            0 -> MobileRecommendationsContent(
                                modifier = Modifier.fillMaxSize(),
                                refreshKey = refreshKey,
                                fileExists = fileExists,
                                profileId = profileId,
                                onOpenMovie = onOpenMovie,
                                onOpenSeries = onOpenSeries,
                                onSeeAllContinue = { activeTab = HomeSection.CONTINUE_WATCHING }
                            )
                            // Movie and series pages get the same refreshKey and fileExists as the
                            // recommendations page, but each keeps its own paging state.
                            1 -> MobileMoviesGridContent(
                                modifier = Modifier.fillMaxSize(),
                                refreshKey = refreshKey,
                                fileExists = fileExists,
                                onOpenItem = onOpenMovie
                            )
                            2 -> MobileSeriesGridContent(
                                modifier = Modifier.fillMaxSize(),
                                refreshKey = refreshKey,
                                fileExists = fileExists,
                                onOpenItem = onOpenSeries
                            )
                            // A match is handed to the VIVO tab: its channel, title and ESPN link.
                            3 -> DeportesScreen { match, _, _ -> onPlayMatch(match.streamId, match.title, match.espnLink) }
                        }
                    }
                }
            }

            // All search state is remembered inside MobileSearchView. Going back to MAIN drops it,
            // so reopening search starts with an empty query.
            HomeSection.SEARCH -> {
                MobileSearchView(
                    fileExists = fileExists,
                    onOpenMovie = onOpenMovie,
                    onOpenSeries = onOpenSeries,
                    onOpenFilters = { activeTab = HomeSection.PLAYER },
                    onBack = { activeTab = HomeSection.MAIN }
                )
            }

            // PLAYER shows FilterScreen, which is reached from the search view's filter button.
            // Its trailing callback returns to SEARCH, not MAIN. It receives !fileExists, the
            // inverse of the flag that every other view gets.
            HomeSection.PLAYER -> {
                FilterScreen(!fileExists, onOpenMovie, onOpenSeries) {
                    activeTab = HomeSection.SEARCH
                }
            }

            // Shows the same watchingList that was collected at the top of this function; this
            // view loads nothing of its own.
            HomeSection.CONTINUE_WATCHING -> {
                MobileContinueAllView(
                    watchingList = watchingList,
                    onOpenMovie = onOpenMovie,
                    onOpenSeries = onOpenSeries,
                    onBack = { activeTab = HomeSection.MAIN }
                )
            }

            else -> {}
        }
    }

    // Update dialog when a newer version is available
    updateDto?.let { dto ->
        showUpdateDialog(dto.version, dto.url, dto.mandatory, false) { updateDto = null }
    }
}

// ── CONTINUE WATCHING (full screen) ─────────────────────────────────────────

@Composable
fun MobileContinueAllView(
    watchingList: List<Pair<CatalogItem, String>>,
    onOpenMovie: (CatalogItem) -> Unit,
    onOpenSeries: (CatalogItem) -> Unit,
    onBack: () -> Unit
) {
    // Full-screen grid of every continue-watching entry, three per row, under a header with a back
    // arrow that calls onBack.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = "Volver", tint = Color.White)
            }
            Text(
                text = "Continuar Viendo",
                color = PrimaryTextColor,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // An empty list shows a centered message instead of the grid.
        if (watchingList.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text("Sin contenido en reproducción", color = SecondaryTextColor)
            }
        } else {
            // Uses the same three-column layout and padding as the movie, series and search grids,
            // so cards line up the same way on each screen.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 88.dp, top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Only the list type "series" opens the series screen; anything else is treated as
                // a movie.
                items(watchingList) { (item, listType) ->
                    VodGridCard(
                        item = item,
                        onClick = {
                            if (listType == "series") {
                                onOpenSeries(item)
                            } else {
                                onOpenMovie(item)
                            }
                        }
                    )
                }
            }
        }
    }
}

// ── SEARCH BAR ──────────────────────────────────────────────────────────────

@Composable
fun MobileSearchBar(onClick: () -> Unit) {
    // Modifier order matters here. The first padding sits outside the clip and the click area, so
    // taps in that outer margin do nothing. The background and clickable apply only to the rounded
    // box, and the second padding insets the icon and hint inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(SearchBarColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Default.Search,
                contentDescription = "Buscar",
                tint = SecondaryTextColor,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = "Buscar películas y series...",
                color = SecondaryTextColor,
                fontSize = 14.sp
            )
        }
    }
}

// ── SEARCH VIEW (full screen) ───────────────────────────────────────────────

@Composable
fun MobileSearchView(
    fileExists: Boolean,
    onOpenMovie: (CatalogItem) -> Unit,
    onOpenSeries: (CatalogItem) -> Unit,
    onOpenFilters: () -> Unit,
    onBack: () -> Unit
) {
    // Full-screen search over the local catalog. Typing updates searchQuery, which is copied into
    // searchQueryText. A change of that copy reruns the page-1 search. Scrolling to the end of the
    // grid fetches later pages into the same searchResults state.
    val context = LocalContext.current
    var searchQuery by remember { mutableStateOf("") }
    // The text actually searched. The results effect, the empty-result message and the card search
    // terms all read this copy rather than the live field.
    var searchQueryText by remember { mutableStateOf("") }
    // Passed as a MutableState object, like hasMore, so that searchCatalog can overwrite or extend
    // it directly.
    val searchResults = remember { mutableStateOf<List<Pair<CatalogItem, String>>>(emptyList()) }
    var isSearching by remember { mutableStateOf(false) }
    var isLoadingMore by remember { mutableStateOf(false) }
    val hasMore = remember { mutableStateOf(false) }
    var currentPage by remember { mutableStateOf(1) }
    val gridState = rememberLazyGridState()
    val density = LocalDensity.current
    with(density) { 10.dp.toPx() }
    // Saved grid position, where -1 means none. While it is -1, the open effect focuses the input
    // and the scroll-restore effect does nothing.
    var savedFocusIndex by remember { mutableIntStateOf(-1) }
    val inputFocusRequester = remember { FocusRequester() }

    // Request focus on input when search opens
    LaunchedEffect(Unit) {
        if (savedFocusIndex < 0) {
            inputFocusRequester.requestFocus()
        }
    }

    // The typed text becomes the query used for searching
    LaunchedEffect(searchQuery) { searchQueryText = searchQuery }
    // A new searchQueryText cancels the previous run of this effect before starting page 1 again.
    // A slow search for older text therefore does not write its results once typing continues.
    // Text shorter than two characters is cleared inside searchCatalog rather than here.
    LaunchedEffect(searchQueryText) {
        currentPage = 1
        isSearching = true
        searchCatalog(context, 24, searchResults, hasMore, fileExists, searchQueryText, 1)
        isSearching = false
    }

    // ── Infinite scroll: load the next page when the end becomes visible ──
    LaunchedEffect(gridState) {
        // Emits the index of the last visible cell, or 0 when nothing is laid out. snapshotFlow
        // emits only when that index changes.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { lastVisible ->
                val results = searchResults.value
                // Example: with 24 results, lastIndex is 23, so page 2 is requested once cell 23
                // is visible, hasMore is true and no search is running. The fetch runs inside
                // collect, so further emissions wait until it returns.
                if (results.isNotEmpty() && lastVisible >= results.lastIndex &&
                    hasMore.value && !isLoadingMore && !isSearching
                ) {
                    isLoadingMore = true
                    // Only grows here; a new query resets it to 1 in the effect above.
                    currentPage += 1
                    searchCatalog(context, 24, searchResults, hasMore, fileExists, searchQueryText, currentPage)
                    isLoadingMore = false
                }
            }
    }

    // Scroll to saved item when results change
    LaunchedEffect(savedFocusIndex, searchResults.value) {
        // The bounds check holds off scrolling until enough results are loaded. A failing
        // scrollToItem is ignored and the grid stays where it is.
        if (savedFocusIndex >= 0 && savedFocusIndex < searchResults.value.size) {
            try {
                gridState.scrollToItem(savedFocusIndex)
            } catch (_: Exception) {}
        }
    }

    // ── UI ──
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor),
        verticalArrangement = Arrangement.Top
    ) {
        // Search TopBar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = "Volver", tint = Color.White)
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(SearchBarColor, RoundedCornerShape(10.dp))
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = null,
                        tint = SecondaryTextColor,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The only editable field on this screen. It is bound to searchQuery and
                    // registered with inputFocusRequester so the open effect can focus it.
                    BasicTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier
                            .weight(1f)
                            .focusRequester(inputFocusRequester),
                        textStyle = TextStyle(color = PrimaryTextColor, fontSize = 15.sp),
                        singleLine = true,
                        cursorBrush = SolidColor(Color(0xFF00E5C8)),
                        decorationBox = { innerTextField ->
                            Box {
                                // The hint is drawn under the inner field only while the text is
                                // empty, so it never overlaps typed text.
                                if (searchQuery.isEmpty()) {
                                    Text("Buscar películas o series...", color = SecondaryTextColor, fontSize = 13.sp)
                                }
                                innerTextField()
                            }
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.width(4.dp))
            // Calls onOpenFilters, which the home screen maps to its PLAYER section.
            FilterButton(onClick = onOpenFilters)
            Spacer(modifier = Modifier.width(4.dp))
        }

        // Search results section
        when {
            // Checked first so that short input shows the prompt even while a search is still
            // running or old results exist. It uses the live searchQuery; searchCatalog applies
            // the same two-character minimum.
            searchQuery.length < 2 -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Escribe para buscar...", color = SecondaryTextColor)
                }
            }
            isSearching -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = SecondaryTextColor)
                }
            }
            // Reached only after a finished search produced no matches; the message quotes the
            // text that was actually searched.
            searchResults.value.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Sin resultados para \"$searchQueryText\"", color = SecondaryTextColor)
                }
            }
            else -> {
                // weight(1f) lets the grid fill the height left under the top bar.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.weight(1f),
                    state = gridState,
                    contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 88.dp, top = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each card receives the words of the searched text as searchTerms. A list
                    // type of "series" opens the series screen, and any other value opens the
                    // movie screen.
                    items(searchResults.value) { entry ->
                        VodGridCard(
                            item = entry.first,
                            searchTerms = queryWords(searchQueryText),
                            onClick = {
                                if (entry.second == "series") {
                                    onOpenSeries(entry.first)
                                } else {
                                    onOpenMovie(entry.first)
                                }
                            }
                        )
                    }
                    // The spinner is one extra grid cell after the results. It exists only while a
                    // next page is being fetched.
                    if (isLoadingMore) {
                        item {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(color = SecondaryTextColor)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Scrollable row of HomeTab labels. It holds no selection of its own: the entry equal to
 * selectedTab is drawn bold and white, and taps are reported through onTabSelected for the caller
 * to apply.
 */
@Composable
fun MobileTabRow(
    selectedTab: HomeTab,
    onTabSelected: (HomeTab) -> Unit
) {
    val secondaryScrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .horizontalScroll(secondaryScrollState)
            .padding(start = 16.dp, end = 16.dp, top = 2.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.Top
    ) {
        HomeTab.entries.forEach { tab ->
            val isActive = tab == selectedTab
            Text(
                text = tab.label,
                modifier = Modifier
                    .clickable { onTabSelected(tab) }
                    .padding(vertical = 4.dp),
                color = if (isActive) Color.White else SecondaryTextColor,
                fontSize = 15.sp,
                fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}

// ── CONTINUE WATCHING ────────────────────────────────────────────────────────

@Composable
fun MobileContinueWatchingRow(
    watchingList: List<Pair<CatalogItem, String>>,
    onOpenItem: (Pair<CatalogItem, String>) -> Unit,
    onSeeAll: () -> Unit
) {
    // At most the first 10 entries are shown. With 11 or more, a trailing see-all item calls
    // onSeeAll; with exactly 10, no see-all item appears.
    val recentItems = watchingList.take(10)
    val hasMore = watchingList.size > 10
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = "Continuar Viendo",
            color = SecondaryTextColor,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 6.dp)
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            items(recentItems) { watching ->
                PosterCard(
                    item = watching.first,
                    onClick = { onOpenItem(watching) }
                )
            }
            if (hasMore) {
                item("continue_cb") {
                    Ver_todosContent(onSelectNav = onSeeAll)
                }
            }
        }
    }
}

// ── MOBILE HOME SECTION (horizontal poster row per category) ─────────────────

@Composable
fun MobileHomeSectionRow(
    title: String,
    items: List<Pair<CatalogItem, String>>,
    onOpenItem: (CatalogItem, String) -> Unit
) {
    // The first two entries become wide 16:9 backdrop cards when at least one of them has a
    // backdropUrl and the list has two or more entries. The remaining entries follow as a
    // scrolling poster row; otherwise every entry is a poster. Example: 5 entries with a backdrop
    // on the first give two backdrop cards and 3 posters, and a single entry gives one poster.
    val featured = items.take(2)
    val useBackdrop = featured.isNotEmpty() && featured.any { it.first.backdropUrl != null }
    Column(
        modifier = Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = title,
            color = PrimaryTextColor,
            style = MaterialTheme.typography.titleLarge.copy(fontSize = 20.sp),
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 12.dp)
        )
        if (useBackdrop && items.size >= 2) {
            // Row 1: 2 large cards (50% each)
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                BackdropCard(
                    item = items[0].first,
                    onClick = { onOpenItem(items[0].first, items[0].second) },
                    modifier = Modifier.weight(1f).aspectRatio(16f / 9f)
                )
                BackdropCard(
                    item = items[1].first,
                    onClick = { onOpenItem(items[1].first, items[1].second) },
                    modifier = Modifier.weight(1f).aspectRatio(16f / 9f)
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            // Row 2: normal posters (scroll horizontal)
            if (items.size > 2) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(items.drop(2)) { entry ->
                        PosterCard(
                            item = entry.first,
                            onClick = { onOpenItem(entry.first, entry.second) }
                        )
                    }
                }
            }
        } else {
            // Fallback: poster row normal
            LazyRow(
                contentPadding = PaddingValues(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(items) { entry ->
                    PosterCard(
                        item = entry.first,
                        onClick = { onOpenItem(entry.first, entry.second) }
                    )
                }
            }
        }
    }
}

// ── MOBILE MOVIES GRID (LazyVerticalGrid with progressive load) ──────────────
@Composable
fun MobileMoviesGridContent(
    modifier: Modifier,
    refreshKey: Int,
    fileExists: Boolean,
    onOpenItem: (CatalogItem) -> Unit
) {
    // Paginated three-column movie grid. A refreshKey change loads page 1 of 24 through
    // loadMoviesPage, which replaces the list. Reaching the last cell loads the next page, which
    // loadMoviesPage appends. isLoading covers only page 1 and turns the whole view into a
    // spinner.
    val context = LocalContext.current
    val movies = remember { mutableStateOf<List<CatalogItem>>(emptyList()) }
    var currentPage by remember { mutableStateOf(1) }
    // Starts true so the first frame shows the spinner rather than the empty message before page 1
    // arrives.
    var isLoading by remember { mutableStateOf(true) }
    var isLoadingMore by remember { mutableStateOf(false) }
    // Starts true; each load then sets it from whether a full page came back.
    val hasMore = remember { mutableStateOf(true) }
    val gridState = rememberLazyGridState()
    val density = LocalDensity.current
    with(density) { 10.dp.toPx() }
    // -1 means no saved position, and the effect below sets it back to -1 each time this grid
    // enters composition.
    var gridSavedFocusIndex by remember { mutableIntStateOf(-1) }

    LaunchedEffect(Unit) {
        gridSavedFocusIndex = -1
    }

    // Load the first page whenever refreshKey changes
    LaunchedEffect(refreshKey) {
        // Only refreshKey restarts this load; a change of fileExists alone does not reload the
        // grid.
        currentPage = 1
        isLoading = true
        loadMoviesPage(context, 24, fileExists, movies, hasMore, 1)
        isLoading = false
    }

    // Load the next page when the end of the grid becomes visible
    LaunchedEffect(gridState) {
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { lastVisible ->
                val loaded = movies.value
                // Example: after page 1 returned 24 movies, lastIndex is 23. Once cell 23 is
                // visible, page 2 is requested and appended, giving 48. The trailing spinner cell
                // at index 24 also counts as visible and passes the same test.
                if (loaded.isNotEmpty() && lastVisible >= loaded.lastIndex &&
                    hasMore.value && !isLoadingMore && !isLoading
                ) {
                    isLoadingMore = true
                    currentPage += 1
                    loadMoviesPage(context, 24, fileExists, movies, hasMore, currentPage)
                    isLoadingMore = false
                }
            }
    }

    // Scroll back to the saved item
    LaunchedEffect(gridSavedFocusIndex, movies.value) {
        if (gridSavedFocusIndex >= 0 && gridSavedFocusIndex < movies.value.size) {
            try {
                gridState.scrollToItem(gridSavedFocusIndex)
            } catch (_: Exception) {}
        }
    }

    // The order of checks gives three states: spinner while page 1 loads, a message when it
    // returned nothing, and the grid otherwise.
    if (isLoading) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = SecondaryTextColor)
        }
    } else if (movies.value.isEmpty()) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("No se encontraron películas", color = SecondaryTextColor)
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = modifier,
            state = gridState,
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 88.dp, top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            itemsIndexed(movies.value) { _, item ->
                VodGridCard(
                    item = item,
                    onClick = { onOpenItem(item) }
                )
            }
            // The trailing spinner shows whenever more pages may exist, not only while a fetch is
            // running.
            if (hasMore.value) {
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = SecondaryTextColor)
                    }
                }
            }
        }
    }
}

/**
 * Reads one page of movies from the local catalog into state owned by the caller: page 1 replaces
 * the list and any other page appends. hasMore stays true only for a full page, so 24 rows with
 * pageSize 24 allow another fetch and 23 rows end paging. Without stored credentials it returns
 * before touching either state. A database exception ends paging and leaves the list unchanged.
 */
suspend fun loadMoviesPage(
    context: Context,
    pageSize: Int,
    fileExists: Boolean,
    movies: MutableState<List<CatalogItem>>,
    hasMore: MutableState<Boolean>,
    page: Int
) {
    val credentials = XtreamRepository.loadIptvCredentials() ?: return
    // With the own backend, rows are read under the fixed key "global_catalog"; otherwise the
    // second credential value is used as the key.
    val profileId = if (ApiClient.useOwnBackend) "global_catalog" else credentials.second
    try {
        val dao = IptvDatabase.get(context).catalogDao()
        // Only the DAO query runs on the IO dispatcher; mapping and the state writes happen back
        // in the caller's context.
        val entities = withContext(Dispatchers.IO) {
            dao.getMoviesPage(profileId, fileExists, pageSize, page)
        }
        val items = entities.map { it.toCatalogItem() }
        movies.value = if (page != 1) movies.value + items else items
        hasMore.value = entities.size >= pageSize
    } catch (e: Exception) {
        hasMore.value = false
    }
}

// ── MOBILE RECOMMENDATIONS CONTENT (SECTIONS) ────────────────────────────────

/**
 * Muestra las secciones del ProfileHomeViewModel con un único indicador de carga.
 */
@Composable
fun MobileRecommendationsContent(
    modifier: Modifier,
    refreshKey: Int,
    fileExists: Boolean,
    profileId: String,
    onOpenMovie: (CatalogItem) -> Unit,
    onOpenSeries: (CatalogItem) -> Unit,
    onSeeAllContinue: () -> Unit,
    sessionManager: ProfileHomeViewModel = viewModel()
) {
    // Each section is a Triple: its first value builds the lazy item key, its second is the title
    // and its third holds the entries.
    val sections = sessionManager.sectionsState.collectAsState().value as List<Triple<String, String, List<Pair<CatalogItem, String>>>>
    val content = sessionManager.contentState.collectAsState().value as List<Pair<CatalogItem, String>>
    val isLoading by sessionManager.loadingState.collectAsState()

    // These hold the values last passed to reloadProfile, so a rerun caused only by fileExists
    // passes reload as false. On first composition currentRefreshKey already equals refreshKey and
    // currentProfileId is empty, so the first call passes true only when profileId is non-empty.
    var currentRefreshKey by remember { mutableIntStateOf(refreshKey) }
    var currentProfileId by remember { mutableStateOf("") }

    // Cargar el catálogo al montar y cuando cambian refreshKey, fileExists o el perfil
    LaunchedEffect(refreshKey, fileExists, profileId) {
        val reload = profileId != currentProfileId || refreshKey != currentRefreshKey
        currentProfileId = profileId
        currentRefreshKey = refreshKey
        sessionManager.reloadProfile(profileId, fileExists, reload)
    }

    // The spinner replaces the list only before any section exists. A reload that starts while
    // sections are shown keeps them visible.
    if (isLoading && sections.isEmpty()) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = SecondaryTextColor)
        }
    } else {
        // The "Continuar Viendo" row is inserted above the sections once something was watched: show it.
        val listState = rememberLazyListState()
        // The key is the emptiness flag, not the list itself. The effect therefore runs when the
        // row appears or on entry with content, not on every change to the watching list.
        LaunchedEffect(content.isNotEmpty()) { if (content.isNotEmpty()) listState.scrollToItem(0) }
        LazyColumn(modifier = modifier, state = listState) {
            if (content.isNotEmpty()) {
                item("continue_watching") {
                    MobileContinueWatchingRow(
                        watchingList = content,
                        onOpenItem = { (item, listType) ->
                            if (listType == "series") onOpenSeries(item) else onOpenMovie(item)
                        },
                        onSeeAll = onSeeAllContinue
                    )
                }
            }
            // Sections with no entries are skipped. section.first must be unique across sections,
            // because LazyColumn rejects duplicate keys.
            for (section in sections) {
                if (section.third.isNotEmpty()) {
                    item("section_${section.first}") {
                        MobileHomeSectionRow(
                            title = section.second,
                            items = section.third,
                            onOpenItem = { item, listType ->
                                if (listType == "series") onOpenSeries(item) else onOpenMovie(item)
                            }
                        )
                    }
                }
            }
        }
    }
}

// ── SEARCH QUERY ─────────────────────────────────────────────────────────────
suspend fun searchCatalog(
    context: Context,
    pageSize: Int,
    results: MutableState<List<Pair<CatalogItem, String>>>,
    hasMore: MutableState<Boolean>,
    fileExists: Boolean,
    query: String,
    page: Int
) {
    // Searches the local catalog for one page of matches. The database is queried with only the
    // first normalized word. The returned rows are kept when the normalized name matches all query
    // words, or, for an all-digit query, when the stream id contains the query. Page 1 replaces
    // the results and any other page appends. Queries shorter than two characters clear both
    // states and stop here.
    if (query.length < 2) {
        results.value = emptyList()
        hasMore.value = false
        return
    }
    // Missing credentials return without touching results or hasMore.
    val credentials = XtreamRepository.loadIptvCredentials() ?: return
    val profileId = if (ApiClient.useOwnBackend) "global_catalog" else credentials.second
    try {
        val dao = IptvDatabase.get(context).catalogDao()
        val words = queryWords(query)
        // If queryWords yields no words, the whole normalized query is sent to the database
        // instead.
        val firstWord = words.firstOrNull() ?: normalizeName(query)
        // Search by the first word, then filter multi-word queries locally
        val wordSearch = withContext(Dispatchers.IO) {
            dao.searchHybrid(profileId, firstWord, fileExists, pageSize, page)
        }
        // Numeric queries also match by stream id
        val isNumericQuery = query.all { it.isDigit() }
        // Example: for "star 2", the database returns rows matching "star", and only those whose
        // names also match "2" survive. For "1234", a row whose name lacks those digits still
        // survives when its stream id contains 1234.
        val matches = wordSearch.filter { item ->
            val name = item.nameNormalized ?: normalizeName(item.name)
            matchesAllWords(name, words) ||
                (isNumericQuery && item.streamId.toString().contains(query))
        }
        val entries = matches.map { Pair(it.toCatalogItem(), it.listType) }
        results.value = if (page != 1) results.value + entries else entries
        // hasMore is judged from the rows the database returned, not from the filtered matches.
        // With pageSize 24, paging continues only when searchHybrid returned at least 48 rows, so
        // a return of 24 rows ends it.
        hasMore.value = wordSearch.size >= pageSize * 2
    } catch (e: Exception) {
        // On failure the results keep their previous value and paging stops.
        hasMore.value = false
    }
}

/**
 * Same flow as loadMoviesPage, but reads getSeriesPage into the series state: credentials decide
 * the key, page 1 replaces, later pages append and a short page or an exception ends paging.
 */
suspend fun loadSeriesPage(
    context: Context,
    pageSize: Int,
    fileExists: Boolean,
    series: MutableState<List<CatalogItem>>,
    hasMore: MutableState<Boolean>,
    page: Int
) {
    val credentials = XtreamRepository.loadIptvCredentials() ?: return
    val profileId = if (ApiClient.useOwnBackend) "global_catalog" else credentials.second
    try {
        val dao = IptvDatabase.get(context).catalogDao()
        val entities = withContext(Dispatchers.IO) {
            dao.getSeriesPage(profileId, fileExists, pageSize, page)
        }
        val items = entities.map { it.toCatalogItem() }
        series.value = if (page != 1) series.value + items else items
        hasMore.value = entities.size >= pageSize
    } catch (e: Exception) {
        hasMore.value = false
    }
}

/** Series grid — paginated like movies grid */
@Composable
fun MobileSeriesGridContent(
    modifier: Modifier,
    refreshKey: Int,
    fileExists: Boolean,
    onOpenItem: (CatalogItem) -> Unit
) {
    // Mirrors the movie grid over loadSeriesPage: page 1 loads on each refreshKey change, and
    // reaching the last cell appends the next page.
    val context = LocalContext.current
    val series = remember { mutableStateOf<List<CatalogItem>>(emptyList()) }
    var currentPage by remember { mutableStateOf(1) }
    var isLoading by remember { mutableStateOf(true) }
    var isLoadingMore by remember { mutableStateOf(false) }
    val hasMore = remember { mutableStateOf(true) }
    val gridState = rememberLazyGridState()
    val density = LocalDensity.current
    with(density) { 10.dp.toPx() }
    var gridSavedFocusIndex by remember { mutableIntStateOf(-1) }

    LaunchedEffect(Unit) {
        gridSavedFocusIndex = -1
    }

    // Load the first page whenever refreshKey changes
    LaunchedEffect(refreshKey) {
        currentPage = 1
        isLoading = true
        loadSeriesPage(context, 24, fileExists, series, hasMore, 1)
        isLoading = false
    }

    // Load the next page when the end of the grid becomes visible
    LaunchedEffect(gridState) {
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { lastVisible ->
                val loaded = series.value
                // Example: with 24 series loaded, lastIndex is 23, so page 2 is fetched once cell
                // 23 is visible and nothing else is loading.
                if (loaded.isNotEmpty() && lastVisible >= loaded.lastIndex &&
                    hasMore.value && !isLoadingMore && !isLoading
                ) {
                    isLoadingMore = true
                    currentPage += 1
                    loadSeriesPage(context, 24, fileExists, series, hasMore, currentPage)
                    isLoadingMore = false
                }
            }
    }

    // Scroll back to the saved item
    LaunchedEffect(gridSavedFocusIndex, series.value) {
        if (gridSavedFocusIndex >= 0 && gridSavedFocusIndex < series.value.size) {
            try {
                gridState.scrollToItem(gridSavedFocusIndex)
            } catch (_: Exception) {}
        }
    }

    if (isLoading) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = SecondaryTextColor)
        }
    } else if (series.value.isEmpty()) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("No se encontraron series", color = SecondaryTextColor)
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = modifier,
            state = gridState,
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 88.dp, top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            itemsIndexed(series.value) { _, item ->
                VodGridCard(
                    item = item,
                    onClick = { onOpenItem(item) }
                )
            }
            // Here the trailing spinner appears only while a next page is being fetched, so it is
            // removed as soon as that fetch returns.
            if (isLoadingMore) {
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = SecondaryTextColor)
                    }
                }
            }
        }
    }
}
