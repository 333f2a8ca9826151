package app.ui3

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.catalog.CatalogRepository
import com.zalnovia.data.HomeItemDto
import com.zalnovia.data.HomeSectionDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The rules under the INICIO tab: home sections resolved against Room, paging, search by part of a title, filters. */
@RunWith(RobolectricTestRunner::class)
class HomeCatalogRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = host.Driver.standIn()
        KvStore.store.encode("profile_id", "p-ana")
        runBlocking { CatalogRepository.refresh(context) }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeSectionsKeepOnlyItemsRoomHasAndDropEmptySections() {
        val vm = ProfileHomeViewModel(context as Application)
        val sections = listOf(
            HomeSectionDto("a", "Destacados", listOf(HomeItemDto(stream_id = "101", backdrop = "http://x/b.png"), HomeItemDto(stream_id = "999"), HomeItemDto(series_id = "201"), HomeItemDto(stream_id = "101"))),
            HomeSectionDto("b", "Vacía", listOf(HomeItemDto(stream_id = "998"), HomeItemDto(stream_id = "abc"))),
        )
        val rows = ArrayList<Triple<String, String, List<Pair<CatalogItem, String>>>>()
        runBlocking { homeSectionsLoader(sections, vm, rows) }
        assertEquals(listOf("Destacados"), rows.map { it.second })
        assertEquals(listOf(101 to "movie", 201 to "series"), rows[0].third.map { it.first.streamId to it.second })
        assertEquals("http://x/b.png", rows[0].third[0].first.backdropUrl)
    }

    @Test
    fun moviePagesAppendAndTheShortLastPageStopsPaging() {
        val movies = mutableStateOf<List<CatalogItem>>(emptyList())
        val hasMore = mutableStateOf(false)
        runBlocking { loadMoviesPage(context, 3, false, movies, hasMore, 1) }
        assertEquals(3, movies.value.size)
        assertTrue(hasMore.value)
        runBlocking { loadMoviesPage(context, 3, false, movies, hasMore, 2) }
        assertEquals(4, movies.value.size)
        assertEquals(4, movies.value.map { it.streamId }.toSet().size)
        assertFalse(hasMore.value)
        val series = mutableStateOf<List<CatalogItem>>(emptyList())
        runBlocking { loadSeriesPage(context, 24, false, series, hasMore, 1) }
        assertEquals(setOf("Costa Norte", "Robots del Jardín"), series.value.map { it.name }.toSet())
        assertFalse(hasMore.value)
    }

    @Test
    fun searchFindsPartsOfTitlesWordByWordAndIgnoresShortQueries() {
        val results = mutableStateOf<List<Pair<CatalogItem, String>>>(emptyList())
        val hasMore = mutableStateOf(true)
        fun search(q: String): List<String> {
            runBlocking { searchCatalog(context, 24, results, hasMore, false, q, 1) }
            return results.value.map { it.first.name }
        }
        assertEquals(listOf("Vecinos de Oficio"), search("ecin"))
        // Accents and case don't matter; every word must appear.
        assertEquals(listOf("El Último Puerto"), search("ULTIMO pue"))
        assertEquals(listOf("Costa Norte"), search("costa"))
        assertEquals("series", results.value[0].second)
        assertEquals(emptyList<String>(), search("roja costa"))
        // A query under two characters shows nothing, without asking Room.
        assertEquals(emptyList<String>(), search("v"))
        assertFalse(hasMore.value)
    }

    @Test
    fun genreAndYearFiltersApplyTogetherPerType() {
        val genre = mutableStateOf("Acción")
        val year = mutableStateOf("Todos")
        val type = mutableStateOf("movie")
        val results = mutableStateOf<List<Pair<CatalogItem, String>>>(emptyList())
        val hasMore = mutableStateOf(false)
        fun load(): List<String> {
            runBlocking { loadCatalog(context, 60, genre, year, true, type, results, hasMore, 1, true) }
            return results.value.map { it.first.name }.sorted()
        }
        assertEquals(listOf("El Último Puerto", "Tormenta Roja"), load())
        year.value = "2019"
        assertEquals(listOf("Tormenta Roja"), load())
        type.value = "series"
        assertEquals(emptyList<String>(), load())
        genre.value = "Animación"; year.value = "2020"
        assertEquals(listOf("Robots del Jardín"), load())
    }
}
