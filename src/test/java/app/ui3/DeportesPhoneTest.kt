package app.ui3

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import app.ui2.KvStore
import host.Driver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeportesPhoneTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun phoneOpensTheStoredLeaguePicksAFinishedMatchAndPlaysItsHighlight() {
        val d = Driver(compose).toMain(land = false)
        try {
            KvStore.setSelectedLeague("Premier League")
            d.click("Deportes")
            d.settle(500) // the pager's scroll to Deportes runs out
            assertTrue(d.waitFor("Arsenal vs Chelsea"))
            assertFalse(d.has("Racing Club vs Independiente"))
            d.click("✅ FINALIZADOS")
            compose.onAllNodesWithContentDescription("Manchester United vs Liverpool")[0].performClick()
            assertTrue(d.waitForRequest("GET /live/demo01/xt-demo/4.m3u8"))
            assertTrue(d.waitForRequest("summary?event=401003"))
            assertTrue(d.waitFor("▶ Resumen"))
            d.click("▶ Resumen")
            assertTrue(d.waitForRequest("GET /media/highlight/401003.m3u8"))
            d.click("Alineaciones")
            assertTrue(d.waitFor("A. Onana"))
        } finally {
            d.close()
        }
    }
}
