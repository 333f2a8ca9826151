package app.ui3

import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import app.ui2.KvStore
import com.zalnovia.data.ApiClient
import host.Driver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sports matches and their feeds through Deportes as AppRoot opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeportesJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Kickoff of the stand-in's match [title] as the screens show it in [zone]. */
    private fun kickoff(title: String, zone: String): String {
        val body = ApiClient.service.getDeportes("Bearer " + KvStore.getString("token", "")).execute().body()!!
        val at = body.partidos.first { it.title == title }.timestampUnix * 1000
        return SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone(zone) }.format(Date(at))
    }

    /**
     * TV: the day's matches in the chosen zone, a league chip, the finished pseudo-league, two feeds
     * of one match numbered; a pick plays its channel in VIVO with the stats tabs, and closing the
     * playback returns to Deportes.
     */
    @Test
    fun tvFiltersByLeaguePicksAFeedAndVivoPlaysIt() {
        val d = Driver(compose).toMain(land = true)
        try {
            KvStore.putString("selected_timezone", "America/Argentina/Buenos_Aires")
            d.click("Deportes")
            assertTrue(d.waitFor("FINALIZADOS"))
            assertTrue(d.has(kickoff("Arsenal vs Chelsea", "America/Argentina/Buenos_Aires")))
            assertTrue(d.has("OP1") && d.has("OP2"))
            assertEquals(2, d.byText("EN VIVO").fetchSemanticsNodes().size)
            d.click("Premier League")
            assertFalse(d.has("OP1"))
            d.click("FINALIZADOS")
            assertTrue(d.has(kickoff("Manchester United vs Liverpool", "America/Argentina/Buenos_Aires")))
            d.click("TODOS")
            // The second feed of Racing - Independiente (OP2), by its card's picture.
            compose.onAllNodesWithContentDescription("Racing Club vs Independiente")[1].performClick()
            assertTrue(d.waitForRequest("GET /media/live/3.m3u8"))
            // On TV, Right on the playing match opens its ESPN panel.
            d.key("DPAD_RIGHT")
            assertTrue(d.waitForRequest("/espn/apis/site/v2/sports/soccer/arg.1/summary?event=401001"))
            assertTrue(d.waitFor("Alineaciones"))
            d.click("Alineaciones")
            assertTrue(d.waitFor("G. Arias"))
            d.key("BACK")
            assertTrue(d.waitFor("⚽ DEPORTES"))
            // Arsenal vs Chelsea kicks off in 150 minutes: its channel waits under the notice instead of playing.
            // Back in Deportes the focus returns to the OP2 card once the grid has scrolled to it; Right then
            // reaches the next match.
            assertTrue(d.waitUntil { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() })
            d.key("DPAD_RIGHT")
            d.key("DPAD_CENTER")
            assertTrue(d.waitFor("El evento aún no ha comenzado"))
            assertFalse(d.server.requests.any { "/4.m3u8" in it })
        } finally {
            d.close()
        }
    }
}
