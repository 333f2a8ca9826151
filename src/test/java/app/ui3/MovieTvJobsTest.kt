package app.ui3

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.zalnovia.data.local.IptvDatabase
import host.Driver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Play, trailer, resume and favorite in the TV movie detail (TvVodDetailScreen), driven by the D-pad. */
@RunWith(RobolectricTestRunner::class)
class MovieTvJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun favorites() = runBlocking {
        IptvDatabase.get(ApplicationProvider.getApplicationContext()).favoriteDao().getFavorites("global_catalog", "p-ana", "movie").size
    }

    /** From the home rows by remote; focus lands on "Reproducir" and stays in the detail: play (Xtream /movie/ URL), back saves progress, favorite on and off, then the trailer. */
    @Test
    fun tvPlaysTogglesTheFavoriteAndOpensTheTrailerByDpad() {
        val d = Driver(compose).toMain(land = true)
        try {
            // The remote goes down from the top bar to "Recién agregados" and opens its second poster.
            repeat(3) { d.key("DPAD_DOWN") }
            d.key("DPAD_RIGHT")
            d.key("DPAD_CENTER")
            d.need("GET /acmestream/api/iptv/movies/102/detail")
            assertTrue(d.waitFor("Reproducir"))
            d.settle(500)
            // Up does not leave the detail for the home's top bar underneath.
            d.key("DPAD_UP")
            d.key("DPAD_CENTER")
            d.need("GET /movie/demo01/xt-demo/102.mp4")
            d.settle(2000)
            d.key("BACK")
            d.need("POST /acmestream/api/sync/watch-state")
            assertTrue(d.waitFor("Agregar a Mi Lista"))
            d.settle(500)
            repeat(2) { d.key("DPAD_RIGHT") }
            d.key("DPAD_CENTER")
            d.need("POST /acmestream/api/iptv/profile-activity")
            assertTrue(d.waitFor("Quitar de Mi Lista"))
            assertEquals(1, favorites())
            d.key("DPAD_CENTER")
            d.need("DELETE /acmestream/api/iptv/profile-activity")
            assertTrue(d.waitFor("Agregar a Mi Lista"))
            assertEquals(0, favorites())
            d.key("DPAD_LEFT")
            d.key("DPAD_CENTER")
            d.need("/youtube/watch?v=Qw7rT5yU1iO")
            d.need("GET /media/trailer/Qw7rT5yU1iO.mp4")
        } finally {
            d.close()
        }
    }
}
