package app.ui3

import androidx.compose.runtime.mutableStateOf
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.ui2.KvStore
import com.tencent.mmkv.MMKV
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamSeriesInfo
import host.Driver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules episode playback and resume rest on: season order and the next episode across seasons, the resume key, the near-end registration. */
@RunWith(RobolectricTestRunner::class)
class SeriesRulesTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        MMKV.initialize(context)
        KvStore.store = MMKV.defaultMMKV()
        KvStore.store.clearAll()
        Driver.freshDatabase()
        XtreamRepository.saveSession("http://panel.example:8080", "demo01", "xt-demo", null)
    }

    @After
    fun tearDown() = Driver.freshDatabase()

    private fun ep(id: String, season: Int, num: Int) = XtreamEpisode(id, num, "E$id", season, "mkv", null, null, null)

    /** Seasons "1", "2", "10" arrive out of order, episodes too. */
    private val info = XtreamSeriesInfo(
        7, "Serie", null, null, null, null, null, null, null, seasons = emptyList(),
        episodesBySeason = linkedMapOf(
            "10" to listOf(ep("101", 10, 1)),
            "2" to listOf(ep("22", 2, 2), ep("21", 2, 1)),
            "1" to listOf(ep("11", 1, 1))
        )
    )
    private val series = CatalogItem(7, "Serie", null, null, null, "img", rating = 8.0)

    @Test
    fun nextEpisodeFollowsNumericSeasonOrderAndCrossesTheSeasonEnd() {
        val state = mutableStateOf<XtreamSeriesInfo?>(info)
        assertEquals("21", findNextEpisode(state, ep("11", 1, 1))?.id)
        assertEquals("22", findNextEpisode(state, ep("21", 2, 1))?.id)
        // The last episode of season 2 goes on to season 10, not back to "10" sorted as text.
        assertEquals("101", findNextEpisode(state, ep("22", 2, 2))?.id)
        assertNull(findNextEpisode(state, ep("101", 10, 1)))
    }

    @Test
    fun resumeKeyStartsThatEpisodeAtItsSavedPositionInItsSeason() = runBlocking {
        val player = ExoPlayer.Builder(context).build()
        val season = mutableStateOf(1)
        val pending = mutableStateOf<Pair<String, Long>?>(null)
        val current = mutableStateOf<XtreamEpisode?>(null)
        val playerMode = mutableStateOf(false)
        val states = mutableStateOf(listOf(WatchStateDto(contentId = "22", positionMs = 90_000, durationMs = 2_000_000, updatedAt = 5)))
        SeriesResumeLoader("22", mutableStateOf(false), mutableStateOf(info), mutableStateOf(false), season, states,
            CoroutineScope(Job()), player, pending, current, playerMode)()
        assertEquals(2, season.value)
        assertEquals("22", current.value?.id)
        assertTrue(playerMode.value)
        assertEquals("http://panel.example:8080/series/demo01/xt-demo/22.mkv" to 90_000L, pending.value)
        player.release()
    }

    @Test
    fun progressNearTheEndRegistersTheNextEpisodeAtZero() = runBlocking {
        ApiClient.BACKEND_URL = "http://127.0.0.1:9/acmestream/"
        val dao = IptvDatabase.get(context).watchStateDao()
        WatchProgressStore.save(context, "p-ana", "tok", series, ep("21", 2, 1), "img", info, 1L, 600_000, 3_000_000)
        assertEquals(listOf("21"), dao.getWatchStatesByParent("p-ana", "7").map { it.contentId })
        // With 4 minutes left the next episode (first of the next season here) is registered at 0, as the newer entry.
        WatchProgressStore.save(context, "p-ana", "tok", series, ep("22", 2, 2), "img", info, 1L, 2_760_000, 3_000_000)
        val rows = dao.getWatchStatesByParent("p-ana", "7").associateBy { it.contentId }
        assertEquals(0L, rows["101"]!!.positionMs)
        assertTrue(rows["101"]!!.updatedAt > rows["22"]!!.updatedAt)
        assertEquals("Serie - T10E1", rows["101"]!!.title)
    }
}
