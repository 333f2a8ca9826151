package app.ui3

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ActivityScenario
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.ui2.KvStore
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.EpgProgrammeEntity
import com.zalnovia.data.local.IptvDatabase
import host.Driver
import java.net.InetSocketAddress
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules live playback rests on: the URL order, ClearKey, the channel's headers, the subtitle panel, and the guide's day. */
@RunWith(RobolectricTestRunner::class)
class VivoRulesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        MMKV.initialize(context)
        KvStore.store = MMKV.defaultMMKV()
        KvStore.store.clearAll()
        Driver.freshDatabase()
    }

    @After
    fun tearDown() = Driver.freshDatabase()

    private fun channel(mpd: String? = null, propio: String? = null, headers: String? = null) = CatalogItem(
        7, "Canal 7", 7, null, "ts", null, epgChannelId = "c7", mpdUrl = mpd, drmKid = "8e2a6f1c4b7d4e3a9c5b1d2e3f4a5b6c",
        drmKey = "1f2e3d4c5b6a79880a9b8c7d6e5f4a3b", propioUrl = propio, requestHeaders = headers
    )

    /** Runs playChannel as the VIVO list does; returns the URL the player got. */
    private fun play(player: ExoPlayer, factory: DefaultHttpDataSource.Factory, item: CatalogItem, streamUrl: MutableState<String?>,
                     selected: MutableState<CatalogItem?>, prepare: MutableState<Boolean>): String? {
        val off = CoroutineScope(Job().apply { cancel() })
        playChannel(context, off, factory, player, selected, mutableStateOf(null), mutableStateOf(null), mutableStateOf(false),
            streamUrl, mutableStateOf(false), "", "p-ana", "dev", "tok", mutableStateOf(false), mutableStateOf(null),
            mutableStateOf(2), mutableStateOf(true), mutableStateOf(true), prepare, mutableStateOf(true),
            mutableStateOf(emptyList()), mutableStateOf(emptyList()), mutableStateOf(""), mutableStateOf(false), item,
            null, "demo01", "xt-demo", "http://panel.example:8080")
        return player.currentMediaItem?.localConfiguration?.uri?.toString()
    }

    @Test
    fun urlOrderIsMpdThenPropioThenXtreamWithClearKeyAndTheChannelsHeaders() {
        val player = ExoPlayer.Builder(context).build()
        val factory = DefaultHttpDataSource.Factory()
        val streamUrl = mutableStateOf<String?>(null)
        val selected = mutableStateOf<CatalogItem?>(null)
        val prepare = mutableStateOf(false)
        try {
            val dash = channel(mpd = "http://cdn.example/7.mpd", propio = "http://own.example/7.m3u8")
            assertEquals("http://cdn.example/7.mpd", play(player, factory, dash, streamUrl, selected, prepare))
            assertTrue(prepare.value)
            // The prepare step gives the manifest ClearKey and the channel's key pair for the local license.
            val keys = AtomicReference<Any?>(null)
            runBlocking {
                StreamPrepareEffect(player, keys, prepare, streamUrl, mutableStateOf(false), mutableStateOf(false), mutableStateOf(false),
                    selected, mutableStateOf(0), mutableStateOf(null), null).invoke(CoroutineScope(Job()))
            }
            assertEquals(C.CLEARKEY_UUID, player.currentMediaItem?.localConfiguration?.drmConfiguration?.scheme)
            assertEquals(Pair(dash.drmKid, dash.drmKey), keys.get())
            val license = String(ClearKeyCallback(keys).executeKeyRequest(C.CLEARKEY_UUID,
                androidx.media3.exoplayer.drm.ExoMediaDrm.KeyRequest(ByteArray(0), "")))
            assertTrue(license, license.contains("\"kid\":\"jipvHEt9TjqcWx0uP0pbbA\""))
            player.stop()

            assertEquals("http://own.example/7.m3u8", play(player, factory, channel(propio = "http://own.example/7.m3u8"), streamUrl, selected, prepare))
            assertEquals("http://panel.example:8080/live/demo01/xt-demo/7.ts", play(player, factory, channel(), streamUrl, selected, prepare))

            // The channel's request headers go on every request of the player's HTTP source.
            val seen = AtomicReference<String?>(null)
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { ex -> seen.set(ex.requestHeaders.getFirst("Referer")); ex.sendResponseHeaders(200, 2); ex.responseBody.use { it.write("ok".toByteArray()) } }
                start()
            }
            try {
                play(player, factory, channel(propio = "http://own.example/7.m3u8", headers = "{\"Referer\":\"https://canal7.example/\"}"), streamUrl, selected, prepare)
                factory.createDataSource().apply { open(DataSpec(android.net.Uri.parse("http://127.0.0.1:${http.address.port}/x"))); close() }
                assertEquals("https://canal7.example/", seen.get())
            } finally {
                http.stop(0)
            }
        } finally {
            player.release()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The live player's subtitle panel forces the picked track, and "Sin subtítulos" turns text off again. */
    @Test
    fun subtitlePanelSwitchesATrackOnAndOff() {
        val player = ExoPlayer.Builder(context).build()
        val group = Tracks.Group(TrackGroup(Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("es").build()),
            false, intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(false))
        val visible = mutableStateOf(true)
        // The app's activity hosts the panel alone (the test manifest has no bare ComponentActivity).
        val scenario = ActivityScenario.launch<ComponentActivity>(Intent().setClassName(context, "app.ui2.MainActivity"))
        scenario.onActivity { it.setContent { if (visible.value) ExitDialogContent(mutableStateOf(listOf<Any>(group)), player, visible) } }
        try {
            compose.onNodeWithText("Español").performClick()
            val on = player.trackSelectionParameters
            assertTrue(C.TRACK_TYPE_TEXT !in on.disabledTrackTypes)
            assertEquals(TrackSelectionOverride(group.mediaTrackGroup, 0), on.overrides[group.mediaTrackGroup])
            assertEquals(false, visible.value)
            visible.value = true
            compose.onNodeWithText("Sin subtítulos").performClick()
            assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
        } finally {
            player.release()
            scenario.close()
        }
    }

    @Test
    fun guideStartsAtMidnightInTheChosenZoneAndAChannelWithoutEpgIdHasNone() {
        KvStore.store.encode("selected_timezone", "America/Bogota")
        val midnight = Calendar.getInstance(TimeZone.getTimeZone("America/Bogota")).apply {
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val hour = 3_600_000L
        runBlocking {
            IptvDatabase.get(context).epgDao().insertAll(listOf(
                EpgProgrammeEntity(0, "c7", "Ayer", null, midnight - 3 * hour, midnight - hour),
                EpgProgrammeEntity(0, "c7", "Trasnoche", null, midnight - hour, midnight + hour),
                EpgProgrammeEntity(0, "c7", "Mañana", null, midnight + hour, midnight + 3 * hour),
                EpgProgrammeEntity(0, "otro", "Otro canal", null, midnight + hour, midnight + 2 * hour),
            ))
            assertEquals(listOf("Trasnoche", "Mañana"), LoadEpgProgrammesBlock(context, channel())().map { it.title })
            assertEquals(emptyList<EpgProgrammeEntity>(), LoadEpgProgrammesBlock(context, channel().copy(epgChannelId = null))())
        }
    }
}
