package app.ui3

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import host.Driver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** MAIN's tabs and the INICIO jobs (home rows, search, filter) as AppRoot shows them. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun <T> run(land: Boolean, body: (Driver) -> T) {
        val d = Driver(compose).toMain(land)
        try { body(d) } finally { d.close() }
    }

    private fun tabs() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).fetchSemanticsNodes().size

    /** Phone: the bottom bar switches tabs; back on VIVO returns to INICIO, back on INICIO asks once, then leaves. */
    @Test
    fun phoneTabsBackReturnsHomeThenTwiceLeaves() = run(land = false) { d ->
        assertEquals(3, tabs())
        d.click("VIVO")
        assertTrue(d.waitFor("Deportes HD"))
        d.key("BACK")
        assertTrue(d.waitFor("Recomendados"))
        d.key("BACK")
        assertTrue(ShadowToast.showedToast("Presiona atrás nuevamente para salir"))
        d.scenario.onActivity { assertFalse(shadowOf(it).isTaskMovedToBack) }
        d.key("BACK")
        d.scenario.onActivity { assertTrue(shadowOf(it).isTaskMovedToBack) }
    }

    /** TV: no bottom bar; the top bar's "En vivo" opens VIVO and back returns to the rows. */
    @Test
    fun tvHasNoBottomBarAndBackFromVivoReturnsToTheRows() = run(land = true) { d ->
        assertEquals(0, tabs())
        d.click("En vivo")
        // The TV live body starts full screen; OK would open its channel overlay.
        assertTrue(d.waitFor("Presiona OK para elegir un canal"))
        d.key("BACK")
        assertTrue(d.waitFor("Filtrar"))
    }

    /**
     * Home on the phone: the backend's sections resolved against Room, "Continuar Viendo" once watch_state has a row,
     * the movie page, and a poster opening its detail.
     */
    @Test
    fun phoneHomeShowsSectionsContinueWatchingAndPagesAndOpensAnItem() = run(land = false) { d ->
        assertTrue(d.waitFor("Destacados"))
        assertTrue(d.has("Para toda la familia") && d.has("Costa Norte"))
        assertFalse(d.has("Continuar Viendo"))
        runBlocking {
            IptvDatabase.get(ApplicationProvider.getApplicationContext()).watchStateDao().insertWatchState(
                WatchStateEntity("p-ana", "104", "movie", null, null, null, "La Nube Curiosa", null, 60_000, 4_680_000, System.currentTimeMillis()))
        }
        // The row arrives above the section rows the list keeps in place: the user scrolls up to it.
        d.settle(1000)
        compose.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .onFirst().performScrollToIndex(0)
        assertTrue(d.waitFor("Continuar Viendo"))
        d.click("Películas")
        d.settle(1500)
        assertFalse(d.has("Destacados"))
        assertTrue(d.waitFor("Tormenta Roja"))
        d.click("Tormenta Roja")
        assertTrue(d.waitForRequest("GET /acmestream/api/iptv/movies/102/detail"))
    }

    /**
     * Home on TV: the section rows come first, at the top, then the movie and series rows; the remote starts on
     * the top bar, goes down to the first poster and opens it; back returns to the rows.
     */
    @Test
    fun tvHomeShowsSectionRowsFirstAndTheRemoteOpensAnItem() = run(land = true) { d ->
        assertTrue(d.waitFor("Destacados"))
        assertTrue(d.has("Para toda la familia"))
        d.key("DPAD_DOWN")
        d.key("DPAD_CENTER")
        assertTrue(d.waitForRequest("GET /acmestream/api/iptv/movies/101/detail"))
        d.key("BACK")
        assertTrue(d.waitFor("Destacados"))
    }

    /** Search on the phone: part of a title finds the movie, highlighted in a result card that opens it. */
    @Test
    fun phoneSearchFindsPartOfATitle() = run(land = false) { d ->
        d.click("Buscar películas y series")
        assertTrue(d.has("Escribe para buscar"))
        d.type("ecin")
        assertTrue(d.waitFor("Vecinos de Oficio"))
        assertFalse(d.has("Tormenta Roja"))
        d.click("Vecinos de Oficio")
        assertTrue(d.waitForRequest("GET /acmestream/api/iptv/movies/103/detail"))
    }

    /** Search on TV, by remote: "Buscar" of the top bar, the field finds movies and series as the user types, the keyboard's search key leads to the results. */
    @Test
    fun tvSearchFindsMoviesAndSeries() = run(land = true) { d ->
        repeat(3) { d.key("DPAD_RIGHT") }
        d.key("DPAD_CENTER")
        d.key("DPAD_DOWN")
        d.type("rt")
        assertTrue(d.waitFor("Costa Norte"))
        assertTrue(d.has("El Último Puerto"))
        assertFalse(d.has("Tormenta Roja"))
        compose.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performImeAction()
        d.key("DPAD_LEFT")
        d.key("DPAD_CENTER")
        assertTrue(d.waitForRequest("GET /acmestream/api/iptv/series/201/detail"))
    }

    /** The filter (phone, from the search view's filter button): a genre and a year together, then an item opens. */
    @Test
    fun phoneFilterByGenreAndYear() = run(land = false) { d ->
        d.click("Buscar películas y series")
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasContentDescription("Volver"))
            .onFirst().performClick()
        assertTrue(d.waitFor("Explorar"))
        d.click("Acción")
        assertTrue(d.waitFor("Tormenta Roja"))
        assertFalse(d.has("Vecinos de Oficio"))
        d.click("2021")
        d.settle(500)
        assertFalse(d.has("Tormenta Roja"))
        d.click("El Último Puerto")
        assertTrue(d.waitForRequest("GET /acmestream/api/iptv/movies/101/detail"))
    }
}
