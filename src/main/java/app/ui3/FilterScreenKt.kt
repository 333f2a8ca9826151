/*
 * Shows a filter screen where the user picks movies or series, a genre and a year, and browses
 * matching catalog entries in a three-column grid that loads more as it scrolls. All screen state
 * lives in remembered MutableState holders, and loadCatalog reads the filters and writes the
 * results through them. One effect reloads page 1 whenever a filter changes, and a second watches
 * the last visible grid index to append the next page. The isLoading and isLoadingMore flags keep
 * a paging request from starting while another load is running.
 */
package app.ui3

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.toCatalogItem
import com.zalnovia.xtream.XtreamRepository
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The first entry, "Todas", is the "no genre" choice: loadCatalog sends an empty string instead of
 * this label, and every other name is sent unchanged.
 */
val genres = listOf("Todas", "Acción", "Animación", "Aventura", "Bélica", "Ciencia Ficción", "Comedia", "Crimen", "Documental", "Drama", "Familia", "Fantasía", "Historia", "Infantil", "Misterio", "Música", "Noticias", "Película de TV", "Política", "Reality", "Romance", "Talk Show", "Telenovela", "Terror", "Thriller", "Western")

@Composable
fun FilterButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF1E1E2E))
    ) {
        Icon(Icons.Filled.Search, contentDescription = null)
    }
}

@Composable
fun FilterScreen(
    hideAdult: Boolean,
    onMovieClick: (CatalogItem) -> Unit,
    onSeriesClick: (CatalogItem) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Holds "movie" or "series", the only two values the TypeChips write; loadCatalog reads it as
    // the query type.
    val type = remember { mutableStateOf("movie") }
    val genre = remember { mutableStateOf("Todas") }
    val year = remember { mutableStateOf("Todos") }
    // Each entry pairs the item with the listType string from its database row, which the grid
    // uses to pick a click callback.
    val results = remember { mutableStateOf<List<Pair<CatalogItem, String>>>(emptyList()) }
    val isLoading = remember { mutableStateOf(false) }
    val isLoadingMore = remember { mutableStateOf(false) }
    // Stays false until a load returns a full page, so the scroll effect cannot request page 2
    // before page 1 has filled it.
    val hasMore = remember { mutableStateOf(false) }
    // 1-based page number, reset to 1 by the filter effect and advanced by the scroll effect
    // before each next-page query.
    val page = remember { mutableStateOf(1) }
    val gridState = rememberLazyGridState()
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val years = listOf("Todos") + (currentYear downTo 1950).map { it.toString() }

    // Reload the first page whenever a filter changes
    LaunchedEffect(type.value, genre.value, year.value) {
        // While this is true the grid is replaced by a spinner and the scroll effect will not
        // start a next-page load.
        isLoading.value = true
        page.value = 1
        // replace = true discards results from the previous filters instead of appending to them.
        loadCatalog(context, 60, genre, year, hideAdult, type, results, hasMore, page.value, true)
        // Not in a finally block: if a filter change cancels this effect, the restarted effect
        // sets the flag back to true. If loadCatalog returns early or fails, the flag still
        // clears, and the old results stay on screen.
        isLoading.value = false
    }

    // Load the next page when the grid is scrolled to its end
    LaunchedEffect(gridState, type.value, genre.value, year.value) {
        // Emits the index of the last visible grid cell each time it changes. A load starts only
        // when that index reaches the final result, for example index 59 with 60 results loaded.
        // Keying the effect on the filters restarts the watcher for each new query.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastIndex ->
                if (lastIndex != null && lastIndex >= results.value.lastIndex &&
                    hasMore.value && !isLoadingMore.value && !isLoading.value
                ) {
                    isLoadingMore.value = true
                    // Incremented before the call, so the query asks for the following page, for
                    // example page 2 after the first 60 rows.
                    page.value = page.value + 1
                    try {
                        loadCatalog(context, 60, genre, year, hideAdult, type, results, hasMore, page.value, false)
                    } finally {
                        // Runs even when a filter change cancels the load midway, because
                        // loadCatalog rethrows cancellation. Otherwise the flag would stay true
                        // and block paging for the new filters.
                        isLoadingMore.value = false
                    }
                }
            }
    }

    // Top to bottom: back header, type toggle, genre row, year row, then a results area that takes
    // the remaining height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF121212))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                "Explorar",
                color = Color(0xFFE0E0E0),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Changing type restarts both effects, so results reload from page 1 for the new type.
            TypeChip("Películas", type.value == "movie", Modifier.weight(1f)) { type.value = "movie" }
            TypeChip("Series", type.value == "series", Modifier.weight(1f)) { type.value = "series" }
        }
        Spacer(Modifier.height(8.dp))
        HorizontalDivider(thickness = 1.dp, color = Color(0xFF2A2A2A))
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label for the row of genre chips.
            Text(
                "Tipo",
                modifier = Modifier.width(36.dp),
                color = Color(0xFF00E5C8),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            LazyRow(
                contentPadding = PaddingValues(start = 8.dp, end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(genres) { name ->
                    SmallFilterChip(name, genre.value == name) { genre.value = name }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Año",
                modifier = Modifier.width(36.dp),
                color = Color(0xFF00E5C8),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            LazyRow(
                contentPadding = PaddingValues(start = 8.dp, end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(years) { value ->
                    SmallFilterChip(value, year.value == value) { year.value = value }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        HorizontalDivider(thickness = 1.dp, color = Color(0xFF2A2A2A))
        // Shows one of three states: a spinner during a first-page load, "Sin resultados" when the
        // list is empty (including after a failed query or missing credentials), or the grid.
        Box(modifier = Modifier.weight(1f)) {
            if (isLoading.value) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color(0xFF00E5C8))
                }
            } else if (results.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("Sin resultados", color = Color(0xFF888888))
                }
            } else {
                // Uses the same gridState that the paging effect observes, so scrolling this grid
                // is what triggers next-page loads.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(results.value) { (item, listType) ->
                        Box(
                            modifier = Modifier.clickable {
                                // Any listType other than "series" is treated as a movie.
                                if (listType == "series") onSeriesClick(item) else onMovieClick(item)
                            }
                        ) {
                            Text(item.name, color = Color(0xFFE0E0E0), fontSize = 12.sp)
                        }
                    }
                    if (isLoadingMore.value) {
                        // Spans all three columns, so the spinner sits on its own row below the
                        // last results while the next page loads.
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(color = Color(0xFF00E5C8))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Queries one page of the local catalog on the IO dispatcher, using the current filter states,
 * then writes the rows into results and updates hasMore. Non-cancellation errors are logged and
 * leave both states unchanged.
 */
suspend fun loadCatalog(
    context: Context,
    pageSize: Int,
    genre: MutableState<String>,
    year: MutableState<String>,
    hideAdult: Boolean,
    type: MutableState<String>,
    results: MutableState<List<Pair<CatalogItem, String>>>,
    hasMore: MutableState<Boolean>,
    page: Int,
    replace: Boolean
) {
    // Without stored credentials it returns at once, leaving results and hasMore as they were; the
    // second element of the pair is used as the username.
    val credentials = XtreamRepository.loadIptvCredentials() ?: return
    val username = credentials.second
    val useOwnBackend = ApiClient.useOwnBackend
    try {
        // Rows are looked up under the shared key "global_catalog" when ApiClient.useOwnBackend is
        // set, otherwise under the user's own name.
        val owner = if (useOwnBackend) "global_catalog" else username
        val dao = IptvDatabase.get(context).catalogDao()
        val genreFilter = if (genre.value == "Todas") "" else genre.value
        val yearFilter = if (year.value != "Todos") year.value else ""
        val entities = withContext(Dispatchers.IO) {
            dao.filterCatalog(owner, genreFilter, yearFilter, hideAdult, pageSize, page, type.value)
        }
        val loaded = entities.map { entity -> Pair(entity.toCatalogItem(), entity.listType) }
        // Appends on later pages and replaces on page 1. For example, 60 existing rows plus a
        // 60-row page 2 gives 120.
        results.value = if (!replace) results.value + loaded else loaded
        // A full page means there may be more rows. With pageSize 60, 60 rows sets true and 59
        // sets false; if the total is an exact multiple of 60, one extra request returns 0 rows
        // and stops paging.
        hasMore.value = entities.size >= pageSize
    } catch (e: Exception) {
        // Cancellation must propagate so a restarted effect can stop this query; otherwise the
        // generic catch would swallow it.
        if (e is CancellationException) throw e
        Log.e("FilterScreen", "Catalog query failed", e)
    }
}

@Composable
fun TypeChip(text: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .height(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) Color(0xFF00E5C8).copy(alpha = 0.18f) else Color(0xFF1E1E1E))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            color = if (selected) Color(0xFF00E5C8) else Color(0xFFAAAAAA),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        if (selected) {
            // Underline bar marking the selected type
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(
                        Color(0xFF00E5C8),
                        RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
                    )
            )
        }
    }
}

@Composable
fun SmallFilterChip(text: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        color = if (selected) Color(0xFF00E5C8).copy(alpha = 0.15f) else Color(0xFF1E1E1E)
    ) {
        Text(
            text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (selected) Color(0xFF00E5C8) else Color(0xFFAAAAAA),
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}
