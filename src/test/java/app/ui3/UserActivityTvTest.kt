package app.ui3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import host.Driver
import host.OneInterceptor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** User activity on TV: the activity screen from YO, by D-pad; a series reopens at its episode and is deleted by holding OK, a live favorite plays. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class UserActivityTvTest {
    @get:Rule
    val compose = createEmptyComposeRule(OneInterceptor(StandardTestDispatcher()))

    @Test
    fun tvReopensASeriesAtItsEpisodeAndPlaysALiveFavorite() {
        val d = Driver(compose).toMain(land = true)
        try {
            val db = IptvDatabase.get(ApplicationProvider.getApplicationContext())
            runBlocking {
                db.watchStateDao().insertWatchState(WatchStateEntity("p-ana", "20112", "episode", "201", 1, 2, "Costa Norte - T1E2", null, 600_000, 3_000_000, System.currentTimeMillis()))
                db.favoriteDao().addFavorite(FavoriteEntity("global_catalog", 4, "p-ana", "Deportes 2", null, "11", "live"))
            }
            // YO (left from the start's tab, OK), down to "Historial y favoritos", OK.
            listOf("DPAD_LEFT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER").forEach(d::key)
            assertTrue(d.waitFor("Costa Norte - T1E2"))
            // Focus starts on the side nav; right into the grid. A hold offers the deletion, OK on
            // "Cancelar" keeps it, and the next OK on the episode opens it.
            d.key("DPAD_RIGHT")
            d.hold("DPAD_CENTER")
            assertTrue(d.waitFor("Eliminar del historial"))
            d.key("DPAD_CENTER")
            d.key("DPAD_CENTER")
            assertTrue(d.waitForRequest("GET /series/demo01/xt-demo/20112."))
            d.key("BACK"); d.key("BACK")
            assertTrue(d.waitFor("FAVORITOS"))
            // Holding OK on the entry (down, 800 ms, up) offers its deletion; right to "Eliminar".
            d.key("DPAD_RIGHT")
            d.hold("DPAD_CENTER")
            assertTrue(d.waitFor("Eliminar del historial"))
            d.key("DPAD_RIGHT"); d.key("DPAD_CENTER")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/sync/watch-state/p-ana"))
            assertTrue(d.waitFor("No hay historial reciente"))
            d.key("DPAD_DOWN"); d.key("DPAD_CENTER")
            assertTrue(d.waitFor("Deportes 2"))
            d.key("DPAD_RIGHT"); d.key("DPAD_CENTER")
            assertTrue(d.waitForRequest("GET /live/demo01/xt-demo/4.m3u8"))
            // BACK ends that channel on the home rows, not in Deportes.
            d.key("BACK")
            assertTrue(d.waitFor("Filtrar"))
            assertFalse(d.has("⚽ DEPORTES"))
        } finally {
            d.close()
        }
    }
}
