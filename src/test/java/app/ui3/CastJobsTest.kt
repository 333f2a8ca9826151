package app.ui3

import android.app.Application
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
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

/** Casting to Chromecast and Roku through the app as AppRoot opens it (phone and TV layouts), against the stand-in backend and Chromecast. */
@RunWith(RobolectricTestRunner::class)
class CastJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A Roku code entered in YO is checked (a refused one, then the right one); a channel then goes to that Roku
     * instead of playing; stop deletes it.
     */
    @Test
    fun phoneSendsAChannelToTheRokuOfTheYoCodeAndStopsIt() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.click("YO")
            assertTrue(d.waitFor("Roku Cast"))
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            d.settle(300)
            d.click("Código Roku")
            d.type("ZZ9999")
            assertTrue(d.waitForRequest("GET /acmestream/api/iptv/roku-cast/ZZ9999"))
            d.settle(300)
            assertFalse("a refused code turns the switch off", d.has("Código Roku"))
            // Switched on again, the stored code isn't checked again; the field takes the right one.
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            d.settle(300)
            d.click("Código Roku")
            repeat(6) { d.key("DEL") }
            d.type("RK4821")
            assertTrue(d.waitForRequest("GET /acmestream/api/iptv/roku-cast/RK4821"))
            assertEquals(1, d.server.requests.count { "roku-cast/ZZ9999" in it })
            d.click("VIVO")
            assertTrue(d.waitFor("Noticias 24"))
            d.click("1  Noticias 24")
            assertTrue(d.waitForRequest("PUT /acmestream/api/iptv/roku-cast"))
            assertTrue(d.waitFor("Reproduciendo en Roku"))
            assertFalse("the channel doesn't play here", d.server.requests.any { "xt-demo/1.m3u8" in it })
            d.click("Detener transmisión")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/iptv/roku-cast/RK4821"))
            d.settle(500)
            assertFalse(d.has("Reproduciendo en Roku"))
        } finally {
            d.close()
        }
    }

    /**
     * In the TV layout: YO's Roku card takes the code (upper-cased) and checks it, a new one after a refused one;
     * with it the series' "Reproducir" sends the episode to that Roku instead of playing it; stop deletes it; a live
     * channel and a movie go too.
     */
    @Test
    fun tvEntersTheRokuCodeInYoAndSendsAnEpisodeToTheRoku() {
        val d = Driver(compose).toMain(land = true)
        try {
            d.click("A")
            assertTrue(d.waitFor("Roku Cast"))
            // The Roku card's switch is the last toggle of the TV YO screen.
            compose.onAllNodes(isToggleable()).onLast().performClick()
            d.settle(300)
            d.click("Código Roku")
            d.type("zz9999")
            assertTrue(d.waitForRequest("GET /acmestream/api/iptv/roku-cast/ZZ9999"))
            d.settle(300)
            compose.onAllNodes(isToggleable()).onLast().performClick()
            d.settle(300)
            d.click("Código Roku")
            repeat(6) { d.key("DEL") }
            d.type("rk4821")
            assertTrue(d.waitForRequest("GET /acmestream/api/iptv/roku-cast/RK4821"))
            d.key("BACK")
            d.click("Costa Norte")
            assertTrue(d.waitFor("Reproducir"))
            d.click("Reproducir")
            assertTrue(d.waitForRequest("PUT /acmestream/api/iptv/roku-cast"))
            assertTrue(d.waitFor("Reproduciendo en Roku"))
            assertFalse("the episode doesn't play here", d.server.requests.any { "/series/demo01/xt-demo/" in it })
            d.click("Detener transmisión")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/iptv/roku-cast/RK4821"))
            d.settle(500)
            assertFalse(d.has("Reproduciendo en Roku"))
            // A channel picked in VIVO's TV body goes to the Roku too.
            d.key("BACK")
            d.click("VIVO")
            assertTrue(d.waitFor("Presiona OK para elegir un canal"))
            d.key("DPAD_CENTER")
            assertTrue(d.waitFor("2  Deportes HD"))
            d.settle(1000)
            val sent = d.server.requests.count { "PUT /acmestream/api/iptv/roku-cast" in it }
            d.key("DPAD_CENTER")
            assertTrue(d.waitFor("Reproduciendo en Roku"))
            assertTrue(d.server.requests.count { "PUT /acmestream/api/iptv/roku-cast" in it } > sent)
            assertFalse("the channel doesn't play here", d.server.requests.any { "/live/demo01/xt-demo/1.m3u8" in it })
            // And a movie's "Reproducir" on the TV detail.
            d.key("BACK")
            d.click("El Último Puerto")
            assertTrue(d.waitFor("Reproducir"))
            val before = d.server.requests.count { "PUT /acmestream/api/iptv/roku-cast" in it }
            d.click("Reproducir")
            assertTrue(d.waitFor("Reproduciendo en Roku"))
            d.settle(1000)
            assertTrue(d.server.requests.count { "PUT /acmestream/api/iptv/roku-cast" in it } > before)
            assertFalse("the movie doesn't play here", d.server.requests.any { "/movie/demo01/xt-demo/101" in it })
        } finally {
            d.close()
        }
    }

    /**
     * A Chromecast that connects takes the playing channel, VIVO opened again takes the session over,
     * stopping ends the session and the channel plays here again.
     */
    @Test
    fun phoneCastsTheChannelToAChromecastAndTakesItBack() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.click("VIVO")
            assertTrue(d.waitFor("Noticias 24"))
            d.click("1  Noticias 24")
            assertTrue(d.waitForRequest("xt-demo/1.m3u8"))
            ShadowCastContext.connect("Sala")
            assertTrue(d.waitFor("Reproduciendo en Chromecast"))
            assertTrue(ShadowCastContext.loads.last().mediaInfo!!.contentId.contains("xt-demo/1.m3u8"))
            // Back in VIVO later, the session that is still playing is taken over.
            d.click("INICIO")
            assertFalse(d.has("Reproduciendo en Chromecast"))
            d.click("VIVO")
            assertTrue(d.waitFor("Reproduciendo en Chromecast"))
            assertTrue(d.has("Noticias 24"))
            assertEquals(1, ShadowCastContext.loads.size)
            val localBefore = d.server.requests.count { "xt-demo/1.m3u8" in it }
            d.click("Detener transmisión")
            assertFalse(d.has("Reproduciendo en Chromecast"))
            val app = ApplicationProvider.getApplicationContext<Application>()
            val started = generateSequence { shadowOf(app).nextStartedService }.toList()
            val stop = started.single { it.action == CastSessionService.ACTION_STOP }
            Robolectric.buildService(CastSessionService::class.java, stop).create().startCommand(0, 1)
            assertEquals(1, ShadowCastContext.ended)
            assertFalse(ShadowCastContext.isConnected())
            assertTrue("local playback loads the channel again", d.waitUntil(10_000) { d.server.requests.count { "xt-demo/1.m3u8" in it } > localBefore })
        } finally {
            d.close()
        }
    }


    /** In the TV layout: a Chromecast that connects while the TV movie detail plays takes the movie; stopping ends the session and it plays here again. */
    @Test
    fun tvCastsThePlayingMovieToAChromecastAndTakesItBack() {
        val d = Driver(compose).toMain(land = true)
        try {
            d.click("El Último Puerto")
            assertTrue(d.waitFor("Reproducir"))
            d.click("Reproducir")
            assertTrue(d.waitForRequest("GET /movie/demo01/xt-demo/101."))
            d.waitUntil(10_000) { d.player { it.playbackState } == Player.STATE_READY }
            d.settle(300)
            ShadowCastContext.connect("Sala")
            assertTrue(d.waitFor("Reproduciendo en Chromecast"))
            assertTrue(ShadowCastContext.loads.single().mediaInfo!!.contentId.contains("/movie/demo01/xt-demo/101."))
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
}
