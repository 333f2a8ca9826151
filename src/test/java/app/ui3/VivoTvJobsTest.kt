package app.ui3

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.ui2.KvStore
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.EpgProgrammeEntity
import com.zalnovia.xtream.XtreamServerInfo
import host.Driver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Live channels in the TV layout: the full-screen live body, its D-pad zapping, the overlay (OK) and the EPG panel (Right). */
@RunWith(RobolectricTestRunner::class)
class VivoTvJobsTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    /** OK opens the overlay, OK plays its focused channel, Down zaps to the next ones (DASH, then Xtream), Right shows the guide. */
    @Test
    fun tvOpensTheOverlayPlaysZapsAndShowsTheGuide() {
        val d = Driver(compose).toMain(land = true)
        try {
            d.click("VIVO")
            assertTrue(d.waitFor("Presiona OK para elegir un canal"))
            d.key("DPAD_CENTER")
            assertTrue(d.waitFor("2  Deportes HD"))
            d.settle(1000)
            d.key("DPAD_CENTER")
            assertTrue(d.waitForRequest("POST /acmestream/api/iptv/start-viewing"))
            assertTrue(d.waitForRequest("GET /live/demo01/xt-demo/1.m3u8"))
            d.settle(500) // the overlay's exit runs out
            assertFalse(d.has("2  Deportes HD"))
            d.key("DPAD_DOWN")
            assertTrue(d.waitForRequest("GET /media/live/2.mpd"))
            d.key("DPAD_DOWN")
            assertTrue(d.waitForRequest("GET /live/demo01/xt-demo/4.m3u8"))
            d.key("DPAD_RIGHT")
            // Today's guide of Deportes 2, the programme airing now marked.
            assertTrue(d.waitFor("EN VIVO"))
            assertTrue(d.has("Tenis Internacional"))
            d.key("BACK")
            d.settle(500)
            assertFalse(d.has("EN VIVO"))
        } finally {
            d.close()
        }
    }

    private fun Driver.focusIsOn(text: String) =
        compose.onAllNodes(isFocused() and (hasText(text) or hasAnyDescendant(hasText(text))), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Left on the playing DASH channel opens the audio and subtitle panels; subtitles start off and the D-pad turns them on. */
    @Test
    fun tvSwitchesSubtitlesOnByDpad() {
        val d = Driver(compose).toMain(land = true)
        try {
            d.click("VIVO")
            assertTrue(d.waitFor("Presiona OK para elegir un canal"))
            d.key("DPAD_CENTER")
            assertTrue(d.waitFor("2  Deportes HD"))
            d.settle(1000)
            d.key("DPAD_CENTER")
            assertTrue(d.waitForRequest("GET /live/demo01/xt-demo/1.m3u8"))
            d.key("DPAD_DOWN")
            assertTrue(d.waitForRequest("GET /media/live/2.mpd"))
            d.settle(2000)
            d.key("DPAD_LEFT")
            assertTrue(d.waitFor("Sin subtítulos"))
            assertTrue(d.has("Idioma") && d.has("Inglés"))
            val player = d.player { it }
            assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
            // The keys go where the panel shows its focus, as a user waits for its highlight.
            assertTrue(d.waitUntil { d.focusIsOn("Sin subtítulos") })
            d.key("DPAD_DOWN")
            assertTrue(d.waitUntil { d.focusIsOn("Inglés") })
            d.key("DPAD_CENTER")
            d.settle(500) // the panel's exit runs out
            assertFalse(d.has("Sin subtítulos"))
            assertFalse(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
            // The stand-in's English WebVTT track of the DASH channel is the one chosen.
            assertTrue(player.trackSelectionParameters.overrides.keys.any { it.type == C.TRACK_TYPE_TEXT && it.getFormat(0).language == "en" })
        } finally {
            d.close()
        }
    }

    /** With the account's two connections taken elsewhere, the channel OK plays is refused and the limit card shows; so is the same one picked again, and the next one. */
    @Test
    fun tvAtTheConnectionLimitShowsTheLimitCard() {
        val d = Driver(compose).toMain(land = true)
        try {
            for (device in listOf("tv-sala", "tv-cuarto")) {
                val body = """{"profileId":"p-luis","deviceId":"$device","channel_id":1}""".toRequestBody("application/json".toMediaType())
                OkHttpClient().newCall(Request.Builder().url(d.server.backendUrl + "api/iptv/start-viewing")
                    .header("Authorization", "Bearer ${KvStore.getString("token", "")}").post(body).build()).execute().close()
            }
            d.click("VIVO")
            assertTrue(d.waitFor("Presiona OK para elegir un canal"))
            d.key("DPAD_CENTER")
            assertTrue(d.waitFor("2  Deportes HD"))
            d.settle(1000)
            d.key("DPAD_CENTER")
            assertTrue(d.waitFor("Límite de conexiones"))
            assertTrue(d.has("Ya hay 2/2 conexiones activas"))
            assertTrue(d.has("Luis"))
            // Cerrar leaves no channel; OK on the same channel, then Down and OK on the next: each is checked again, refused, and stopped.
            for (keys in listOf(listOf("DPAD_CENTER"), listOf("DPAD_DOWN", "DPAD_CENTER"))) {
                d.key("DPAD_CENTER")
                assertTrue(d.waitFor("Presiona OK para elegir un canal"))
                d.key("DPAD_CENTER")
                assertTrue(d.waitFor("2  Deportes HD"))
                d.settle(1000)
                keys.forEach { d.key(it) }
                assertTrue(d.waitFor("Límite de conexiones"))
                assertEquals(Player.STATE_IDLE, d.player { it.playbackState })
            }
        } finally {
            d.close()
        }
    }

    private fun channel(id: Int, epg: String? = null) =
        CatalogItem(id, "Canal $id", id, null, "m3u8", null, epgChannelId = epg)

    private fun keyUp(code: Int) = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_UP, code))

    /** Up on the first channel and Down on the last are consumed and change nothing: the list does not wrap. */
    @Test
    fun zappingPastTheEndsKeepsTheChannel() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val player = ExoPlayer.Builder(context).build()
        val channels = listOf(channel(1), channel(2))
        try {
            for ((current, code) in listOf(channels[0] to AndroidKeyEvent.KEYCODE_DPAD_UP, channels[1] to AndroidKeyEvent.KEYCODE_DPAD_DOWN)) {
                val selected = mutableStateOf<CatalogItem?>(current)
                val loading = mutableStateOf(false)
                val handler = PlayerKeyHandler(
                    null, null, current, mutableStateOf(false), mutableStateOf(false), mutableStateOf(false),
                    mutableStateOf(emptyList<Triple<Tracks.Group, Int, String>>()), selected, mutableStateOf(false),
                    mutableStateOf(false), mutableStateOf(channels), mutableStateOf<XtreamServerInfo?>(null), context,
                    CoroutineScope(Dispatchers.Unconfined), DefaultHttpDataSource.Factory(), player, loading,
                    mutableStateOf<String?>(null), mutableStateOf(false), mutableStateOf(0), mutableStateOf(false), mutableStateOf(false)
                )
                assertTrue(handler(keyUp(code)))
                assertEquals(current, selected.value)
                assertFalse(loading.value)
            }
        } finally {
            player.release()
        }
    }

    /** A channel without an EPG id: Right opens no guide and its programme list is empty. */
    @Test
    fun channelWithoutEpgShowsNoGuide() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val item = channel(7)
        val epgVisible = mutableStateOf(false)
        val programmes = mutableStateOf(emptyList<EpgProgrammeEntity>())
        val handler = KeyNavigationHandler2(
            null, CoroutineScope(Dispatchers.Unconfined), mutableStateOf(false), epgVisible, mutableStateOf(false),
            mutableStateOf(false), mutableStateOf<CatalogItem?>(item), mutableStateOf(emptyList<Triple<Tracks.Group, Int, String>>()),
            LazyListState(), context, programmes
        )
        assertFalse(handler(keyUp(AndroidKeyEvent.KEYCODE_DPAD_RIGHT)))
        assertFalse(epgVisible.value)
        assertTrue(programmes.value.isEmpty())
        assertTrue(runBlocking { LoadEpgProgrammesBlock(context, item)() }.isEmpty())
    }
}
