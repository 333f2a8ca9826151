package app.ui3

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.items as gridItems
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.VersionApkDto
import com.zalnovia.data.local.queryWords

/**
 * The TV (landscape, D-pad) home of the INICIO tab: a top bar (profile, VIVO, Deportes, search,
 * filters) over rows of posters: "Continuar Viendo", the backend's home sections resolved against
 * Room, then the first movies and series. The phone layout is HomeScreenMobile.
 */
object TvHomeRows {
    val contentColor = Color(0xFFE0E0E0)
    val cardBackgroundColor = Color(0xFF1E1E1E)
    // Index of the row that takes focus first (the first row).
    const val defaultIndex = 0

    fun setFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    fun readFlag(state: MutableState<Boolean>): Boolean = state.value
    fun setFocused(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /** First (or a later) page of movies for the rows; the TV twin of loadMoviesPage. */
    suspend fun loadCatalogItems(context: Context, pageSize: Int, showAdult: Boolean, items: MutableState<List<CatalogItem>>, hasMore: MutableState<Boolean>, page: Int) =
        loadMoviesPage(context, pageSize, showAdult, items, hasMore, page)

    /** Round avatar with the profile's initial; a click opens the YO tab. */
    @Composable
    fun ProfileAvatarButton(profile: ProfileDto?, onClick: () -> Unit) {
        TextButton(onClick = onClick, modifier = Modifier.size(48.dp).background(cardBackgroundColor, CircleShape)) {
            Text(text = profile?.name?.take(1)?.uppercase() ?: "?", color = contentColor)
        }
    }

    @Composable
    fun HomeScreen(
        modifier: Modifier,
        refreshKey: Int,
        showAdult: Boolean,
        onOpenMovie: (CatalogItem) -> Unit,
        onOpenSeries: (CatalogItem) -> Unit,
        checkUpdates: Boolean,
        onProfileClick: () -> Unit,
        profile: ProfileDto?,
        detailClosedTick: Int,
        onTabIndex: (Int) -> Any?,
        onSessionExpired: () -> Unit,
        onOpenDeportes: () -> Unit,
    ) {
        val context = LocalContext.current
        val section = remember { mutableStateOf(HomeSection.MAIN) }
        val profileId = remember { KvStore.getString("profile_id", "") ?: "" }
        val viewModel: ProfileHomeViewModel = viewModel()
        val sections = viewModel.sectionsState.collectAsState().value as List<Triple<String, String, List<Pair<CatalogItem, String>>>>
        val content = viewModel.contentState.collectAsState().value as List<Pair<CatalogItem, String>>
        val movies = remember { mutableStateOf<List<CatalogItem>>(emptyList()) }
        val series = remember { mutableStateOf<List<CatalogItem>>(emptyList()) }
        val hasMore = remember { mutableStateOf(false) }
        val isCatalogLoading = remember { mutableStateOf(false) }
        val updateState = remember { mutableStateOf<VersionApkDto?>(null) }
        val openEntry = { item: CatalogItem, listType: String -> if (listType == "series") onOpenSeries(item) else onOpenMovie(item) }

        LaunchedEffect(refreshKey, profileId) {
            UpdateCheckCoroutine(checkUpdates, profileId, context, updateState, onSessionExpired)
        }
        LaunchedEffect(refreshKey, showAdult, profileId) {
            viewModel.reloadProfile(profileId, showAdult, true)
            movies.value = emptyList()
            CatalogLoadEffect(context, movies, isCatalogLoading, showAdult, hasMore)
            loadSeriesPage(context, 30, showAdult, series, hasMore, 1)
        }
        // Back closes search or filters first; on the rows AppRoot's exit handler takes it.
        BackHandler(enabled = section.value != HomeSection.MAIN) { section.value = HomeSection.MAIN }
        // D-pad: the top bar button of the shown section takes focus on entry, on each section
        // change and when a detail closes, so the remote always has a starting point.
        val focusRequesters = remember { HomeSection.entries.associateWith { FocusRequester() } }
        val focusCounter = remember { mutableIntStateOf(0) }
        LaunchedEffect(section.value, detailClosedTick) { requestFocusAfterDelay(focusRequesters, focusCounter, section) }

        Column(modifier = modifier.fillMaxSize().background(Color(0xFF121212))) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ProfileAvatarButton(profile, onProfileClick)
                TextButton(onClick = { section.value = HomeSection.MAIN }, modifier = Modifier.focusRequester(focusRequesters.getValue(HomeSection.MAIN))) { Text("Inicio", color = contentColor) }
                TextButton(onClick = { onTabIndex(2) }) { Text("En vivo", color = contentColor) }
                TextButton(onClick = onOpenDeportes) { Text("Deportes", color = contentColor) }
                TextButton(onClick = { section.value = HomeSection.SEARCH }, modifier = Modifier.focusRequester(focusRequesters.getValue(HomeSection.SEARCH))) { Text("Buscar", color = contentColor) }
                TextButton(onClick = { section.value = HomeSection.PLAYER }, modifier = Modifier.focusRequester(focusRequesters.getValue(HomeSection.PLAYER))) { Text("Filtrar", color = contentColor) }
            }
            when (section.value) {
                HomeSection.SEARCH -> tvSearchResultsGrid(showAdult, openEntry)
                HomeSection.PLAYER -> FilterScreen(!showAdult, onOpenMovie, onOpenSeries) { section.value = HomeSection.MAIN }
                // Rows without keys: the list keeps its place by index, so sections that arrive after
                // the movie and series rows show above them at the top instead of off screen.
                else -> if (isCatalogLoading.value) LazyVerticalGrid(GridCells.Fixed(1)) { item { LoadingItemContent.Content(this) } } else LazyColumn(contentPadding = PaddingValues(bottom = 24.dp)) {
                    if (content.isNotEmpty()) item { tvRow("Continuar Viendo", content, openEntry) }
                    for (sec in sections) {
                        if (sec.third.isNotEmpty()) item { tvRow(sec.second, sec.third, openEntry) }
                    }
                    if (movies.value.isNotEmpty()) item { tvRow("Películas", movies.value.map { Pair(it, "movie") }, openEntry) }
                    if (series.value.isNotEmpty()) item { tvRow("Series", series.value.map { Pair(it, "series") }, openEntry) }
                }
            }
        }
        updateState.value?.let { dto ->
            showUpdateDialog(dto.version, dto.url, dto.mandatory, true) { updateState.value = null }
        }
    }

    /** One titled row of posters; each poster opens its movie or series. */
    @Composable
    fun tvRow(title: String, entries: List<Pair<CatalogItem, String>>, onOpenItem: (CatalogItem, String) -> Unit) {
        Column(modifier = Modifier.padding(top = 16.dp)) {
            Text(text = title, color = contentColor, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(start = 24.dp, bottom = 8.dp))
            LazyRow(contentPadding = PaddingValues(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(entries) { entry -> PosterCard(entry.first) { onOpenItem(entry.first, entry.second) } }
            }
        }
    }

    /** Search field over a grid of matching movies and series, searched in Room as the user types. */
    @Composable
    fun tvSearchResultsGrid(showAdult: Boolean, onOpenItem: (CatalogItem, String) -> Unit) {
        val context = LocalContext.current
        val query = remember { mutableStateOf("") }
        val results = remember { mutableStateOf<List<Pair<CatalogItem, String>>>(emptyList()) }
        val hasMore = remember { mutableStateOf(false) }
        LaunchedEffect(query.value) { searchCatalog(context, 35, results, hasMore, showAdult, query.value, 1) }
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp)) {
            // The remote's search key of the keyboard hands focus down to the results.
            val focusManager = LocalFocusManager.current
            OutlinedTextField(value = query.value, onValueChange = { query.value = it }, singleLine = true,
                placeholder = { Text("Buscar películas o series...") }, modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { focusManager.moveFocus(FocusDirection.Down) }))
            Box(modifier = Modifier.fillMaxSize().padding(top = 12.dp)) {
                LazyVerticalGrid(columns = GridCells.Adaptive(130.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    gridItems(results.value) { entry ->
                        VodGridCard(entry.first, queryWords(query.value)) { onOpenItem(entry.first, entry.second) }
                    }
                }
            }
        }
    }
}
