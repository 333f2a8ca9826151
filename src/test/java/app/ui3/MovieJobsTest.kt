package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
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

/** Opens [title] from the search of the phone home and waits for its backend detail. */
internal fun Driver.openMovie(query: String, title: String) {
    click("Buscar películas y series...")
    type(query)
    assertTrue(waitFor(title))
    click(title)
    assertTrue(waitFor("Resumen:"))
}

internal fun Driver.need(part: String, ms: Long = 20_000) =
    assertTrue("$part not in ${server.requests.filter { "/img/" !in it }}", waitForRequest(part, ms))

/** The detail's icon buttons have no text: play sits in the middle of the 240 dp player header. */
internal fun Driver.clickPlay() = compose.onRoot().performTouchInput { click(Offset(centerX, 120f)) }

/** Play, trailer, resume and favorite through the movie detail as AppRoot opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MovieJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val db get() = IptvDatabase.get(ApplicationProvider.getApplicationContext())


    /** The trailer button is the header's top-end icon, the favorite one ends the title row below the header. */
    private fun clickIcon(inHeader: Boolean) {
        val node = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.width < 100f && (it.boundsInRoot.bottom <= 240f) == inHeader && it.boundsInRoot.top < 400f }
            .maxBy { it.boundsInRoot.right }
        compose.onRoot().performTouchInput { click(node.boundsInRoot.center) }
    }

    /** Playing an own "propio" movie (detail + movies/{id}/stream), resume from the backend's saved position, progress saved on leaving. */
    @Test
    fun phonePlaysAnOwnMovieFromItsSavedPositionAndSavesProgressOnLeaving() {
        val d = Driver(compose).toMain(land = false)
        try {
            // Ana left "Vecinos de Oficio" at minute 10 on this device.
            runBlocking { db.watchStateDao().insertWatchState(WatchStateEntity("p-ana", "103", "movie", null, null, null, "Vecinos de Oficio", null, 600_000, 5_460_000, 1)) }
            d.openMovie("Vecinos", "Vecinos de Oficio")
            d.clickPlay()
            d.need("GET /acmestream/api/iptv/movies/103/stream")
            d.need("POST /acmestream/api/iptv/start-viewing")
            // 600 s into 10 s segments: the player starts at segment 60.
            d.need("GET /seg/movie/103/60.mp3")
            assertFalse(d.server.requests.any { "GET /seg/movie/103/0.mp3" in it })
            d.settle(2000)
            d.key("BACK")
            d.need("POST /acmestream/api/sync/watch-state")
            val saved = runBlocking { db.watchStateDao().getWatchState("p-ana", "103", "movie") }!!
            assertTrue(saved.positionMs >= 600_000)
            d.key("BACK")
            assertTrue(d.waitFor("Continuar Viendo"))
        } finally {
            d.close()
        }
    }

    /** The trailer through the NewPipe stand-in, the favorite added then removed, an Xtream /movie/ URL. */
    @Test
    fun phoneOpensTheTrailerTogglesTheFavoriteAndPlaysAProviderMovie() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.openMovie("Tormenta", "Tormenta Roja")
            clickIcon(inHeader = true)
            d.need("/youtube/watch?v=Qw7rT5yU1iO")
            d.need("GET /media/trailer/Qw7rT5yU1iO.mp4")
            // The dialog's close button.
            compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()
            d.settle(500)
            clickIcon(inHeader = false)
            d.need("POST /acmestream/api/iptv/profile-activity")
            d.settle(500)
            assertEquals(1, runBlocking { db.favoriteDao().getFavorites("global_catalog", "p-ana", "movie") }.size)
            clickIcon(inHeader = false)
            d.need("DELETE /acmestream/api/iptv/profile-activity")
            d.settle(500)
            assertEquals(0, runBlocking { db.favoriteDao().getFavorites("global_catalog", "p-ana", "movie") }.size)
            d.clickPlay()
            d.need("GET /movie/demo01/xt-demo/102.mp4")
        } finally {
            d.close()
        }
    }
    // The TV layout (TvVodDetailScreen, by D-pad) is MovieTvJobsTest.
}
