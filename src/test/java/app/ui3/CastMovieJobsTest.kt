package app.ui3

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import android.app.Application
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.ui2.KvStore
import com.zalnovia.CastSessionService
import host.Driver
import host.ShadowCastContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Roku and Chromecast for a movie and Roku for an episode, in the phone detail screens as AppRoot opens them, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class CastMovieJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** What the stand-in backend says the Roku [code] plays now. */
    private fun Driver.rokuStatus(code: String): String {
        val c = URL(server.backendUrl + "api/iptv/roku-cast/$code").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer " + KvStore.getString("token", ""))
        return c.inputStream.bufferedReader().readText()
    }


    /**
     * A Chromecast that connects while the movie plays takes it from here (the same URL, from the local
     * position); stopping ends the session and the movie goes on here.
     */
    @Test
    fun phoneCastsThePlayingMovieToAChromecastAndTakesItBack() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.openMovie("Tormenta", "Tormenta Roja")
            d.clickPlay()
            assertTrue(d.waitForRequest("GET /movie/demo01/xt-demo/102.mp4"))
            d.waitUntil(10_000) { d.player { it.playbackState } == Player.STATE_READY }
            d.settle(300)
            ShadowCastContext.connect("Sala")
            assertTrue(d.waitFor("Reproduciendo en Chromecast"))
            assertTrue(ShadowCastContext.loads.single().mediaInfo!!.contentId.endsWith("/movie/demo01/xt-demo/102.mp4"))
            assertFalse("local playback pauses", d.player { it.playWhenReady })
            d.click("Detener transmisión")
            val app = ApplicationProvider.getApplicationContext<Application>()
            val stop = generateSequence { shadowOf(app).nextStartedService }.toList().single { it.action == CastSessionService.ACTION_STOP }
            Robolectric.buildService(CastSessionService::class.java, stop).create().startCommand(0, 1)
            d.settle(300)
            assertEquals(1, ShadowCastContext.ended)
            assertFalse(d.has("Reproduciendo en Chromecast"))
            assertTrue("the movie plays here again", d.waitUntil { d.player { it.playWhenReady && it.playbackState != Player.STATE_IDLE } })
        } finally {
            d.close()
        }
    }

    /** With Roku enabled in YO, play sends the movie to the Roku instead of playing it here; stop deletes it. */
    @Test
    fun phoneSendsAMovieToTheRokuAndStopsIt() {
        val d = Driver(compose).toMain(land = false)
        try {
            KvStore.store.encode("roku_cast_enabled", true)
            KvStore.store.encode("roku_last_code", "RK4821")
            d.openMovie("Tormenta", "Tormenta Roja")
            d.clickPlay()
            assertTrue(d.waitForRequest("PUT /acmestream/api/iptv/roku-cast"))
            assertTrue(d.waitFor("Reproduciendo en Roku"))
            assertTrue(d.rokuStatus("RK4821").contains("\"stream_id\":\"102\""))
            assertFalse("the movie doesn't play here", d.server.requests.any { "xt-demo/102" in it })
            d.click("Detener transmisión")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/iptv/roku-cast/RK4821"))
            d.settle(500)
            assertFalse(d.has("Reproduciendo en Roku"))
        } finally {
            d.close()
        }
    }

    /** While the Roku code is only partly typed (4 of its 6 characters), play stays here. */
    @Test
    fun phonePlaysTheMovieHereWhileTheRokuCodeIsIncomplete() {
        val d = Driver(compose).toMain(land = false)
        try {
            KvStore.store.encode("roku_cast_enabled", true)
            KvStore.store.encode("roku_last_code", "RK48")
            d.openMovie("Tormenta", "Tormenta Roja")
            d.clickPlay()
            assertTrue(d.waitForRequest("GET /movie/demo01/xt-demo/102.mp4"))
            assertFalse(d.server.requests.any { "roku-cast" in it })
        } finally {
            d.close()
        }
    }

    /** With Roku enabled an episode picked in the phone series detail goes to the Roku; stop deletes it. */
    @Test
    fun phoneSendsAnEpisodeToTheRokuAndStopsIt() {
        val d = Driver(compose).toMain(land = false)
        try {
            KvStore.store.encode("roku_cast_enabled", true)
            KvStore.store.encode("roku_last_code", "RK4821")
            d.click("Costa Norte")
            assertTrue(d.waitFor("E1: La marea"))
            d.click("2")
            d.click("E1: Regreso")
            assertTrue(d.waitForRequest("PUT /acmestream/api/iptv/roku-cast"))
            assertTrue(d.waitFor("Reproduciendo en Roku"))
            val status = d.rokuStatus("RK4821")
            assertTrue(status, status.contains("\"episode_id\":\"20121\"") && status.contains("\"series_id\":\"201\""))
            assertFalse("the episode doesn't play here", d.server.requests.any { "xt-demo/20121" in it })
            d.click("Detener transmisión")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/iptv/roku-cast/RK4821"))
            d.settle(500)
            assertFalse(d.has("Reproduciendo en Roku"))
        } finally {
            d.close()
        }
    }
}
