package app.ui3

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.zalnovia.data.local.IptvDatabase
import com.tencent.mmkv.MMKV
import host.Driver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Episode playback, resume and favorites through the series detail as AppRoot opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SeriesJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The app keeps its mode in MMKV: each test starts at the mode picker. */
    @Before
    fun clearPrefs() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().clearAll()
    }

    private val db get() = IptvDatabase.get(ApplicationProvider.getApplicationContext())

    /** The URL the screen's ExoPlayer holds. */
    private fun Driver.playing(): String? = player { it.currentMediaItem?.localConfiguration?.uri?.toString() }

    /** ExoPlayer won't reach its end here: its listeners (the app's end-of-playback handler) get STATE_ENDED. */
    private fun Driver.endEpisode() {
        player { player ->
            val field = player.javaClass.getDeclaredField("listeners").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (field.get(player) as ListenerSet<Player.Listener>).sendEvent(Player.EVENT_PLAYBACK_STATE_CHANGED) {
                it.onPlaybackStateChanged(Player.STATE_ENDED)
            }
        }
        settle(500)
    }

    /** TV by remote: backend detail, season change, /series/ episode, auto-next into the next one, progress saved, play latest, favorite. */
    @Test
    fun detailOnTvPlaysAnEpisodeGoesOnToTheNextAndFindsItAgain() {
        val d = Driver(compose).toMain(land = true)
        try {
            // Down to "Destacados", right to its third poster.
            d.key("DPAD_DOWN"); repeat(2) { d.key("DPAD_RIGHT") }
            d.key("DPAD_CENTER")
            assertTrue(d.waitFor("Temporada 2"))
            assertTrue(d.server.requests.any { "GET /acmestream/api/iptv/series/201/detail?profileId=p-ana" in it })
            d.settle(500)
            // From "Reproducir" down to the seasons, right to "Temporada 2", down to its first episode.
            d.key("DPAD_DOWN"); d.key("DPAD_RIGHT"); d.key("DPAD_CENTER")
            assertTrue(d.waitFor("E1: Regreso"))
            d.key("DPAD_DOWN"); d.key("DPAD_CENTER")
            assertTrue(d.waitForRequest("GET /series/demo01/xt-demo/20121."))
            assertTrue(d.playing()!!.contains("/series/demo01/xt-demo/20121."))
            d.endEpisode()
            assertTrue(d.waitForRequest("GET /series/demo01/xt-demo/20122."))
            assertTrue(d.playing()!!.contains("/series/demo01/xt-demo/20122."))
            d.settle(1500)
            d.key("BACK")
            assertTrue(d.waitForRequest("POST /acmestream/api/sync/watch-state"))
            d.settle(500)
            val saved = runBlocking { db.watchStateDao().getWatchStatesByParent("p-ana", "201") }
            assertTrue(saved.any { it.contentId == "20122" })
            d.key("BACK")
            assertTrue(d.waitFor("Continuar Viendo"))
            d.settle(2000)
            // Opened again from "Continuar Viendo" (the first row), "Reproducir" takes the newest watch state.
            d.key("DPAD_DOWN"); d.key("DPAD_CENTER")
            assertTrue(d.waitFor("Temporada 2"))
            d.settle(500)
            val newest = runBlocking { db.watchStateDao().getWatchStatesByParent("p-ana", "201") }.maxBy { it.updatedAt }.contentId
            val before = d.server.requests.count { "/series/demo01/xt-demo/$newest." in it }
            d.key("DPAD_CENTER")
            d.settle(2000)
            assertTrue(d.server.requests.count { "/series/demo01/xt-demo/$newest." in it } > before)
            // Back from the player the focus is on "Reproducir" again.
            d.key("BACK")
            d.settle(500)
            d.key("DPAD_RIGHT"); d.key("DPAD_CENTER")
            assertTrue(d.waitForRequest("POST /acmestream/api/iptv/profile-activity"))
            assertTrue(d.waitFor("Quitar de Mi Lista"))
            assertEquals(1, runBlocking { db.favoriteDao().getFavorites("global_catalog", "p-ana", "series") }.size)
            d.key("DPAD_CENTER")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/iptv/profile-activity"))
            assertTrue(d.waitFor("Agregar a Mi Lista"))
        } finally {
            d.close()
        }
    }

    /** Phone: Xtream get_series_info detail, season change, /series/ episode, auto-next, progress saved. */
    @Test
    fun phonePlaysAnXtreamEpisodeGoesOnToTheNextAndFindsItAgain() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.click("Costa Norte")
            assertTrue(d.waitFor("E1: La marea"))
            assertTrue(d.server.requests.any { "action=get_series_info" in it && "series_id=201" in it })
            d.click("2")
            d.click("E1: Regreso")
            assertTrue(d.waitForRequest("GET /series/demo01/xt-demo/20121."))
            assertTrue(d.playing()!!.contains("/series/demo01/xt-demo/20121."))
            d.endEpisode()
            assertTrue(d.waitForRequest("GET /series/demo01/xt-demo/20122."))
            d.settle(1500)
            d.key("BACK")
            assertTrue(d.waitForRequest("POST /acmestream/api/sync/watch-state"))
            d.settle(500)
            assertTrue(runBlocking { db.watchStateDao().getWatchStatesByParent("p-ana", "201") }.any { it.contentId == "20122" })
        } finally {
            d.close()
        }
    }
}
