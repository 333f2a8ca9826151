package app.ui3

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The branches of the movie detail load and the play URL: own backend, not found, Xtream panel. */
@RunWith(RobolectricTestRunner::class)
class MovieRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = host.Driver.standIn()
    }

    @After
    fun tearDown() {
        server.stop()
        // The stand-in's login left its token and profile in the store.
        app.ui2.KvStore.store.clearAll()
    }

    private class Load(id: Int) {
        val item = CatalogItem(id, "x", null, null, null, null)
        val notFound = mutableStateOf(false)
        val info = mutableStateOf<XtreamVodInfo?>(null)
        val loading = mutableStateOf(true)
    }

    private fun load(id: Int, resume: androidx.compose.runtime.MutableState<WatchStateDto?> = mutableStateOf(null)) = Load(id).also {
        runBlocking { VodInfoLoader(context, it.notFound, mutableStateOf(false), resume, it.info, it.loading, it.item, "p-ana")() }
    }

    /** A position saved on another device (the backend's watch state in the detail) wins over an older local one. */
    @Test
    fun theBackendsNewerWatchStateIsTheResumePoint() {
        val token = "Bearer " + ApiClient.service.login(com.zalnovia.data.LoginRequest("demo01", "demo1234")).execute().body()!!.accessToken
        ApiClient.service.syncWatchState(token, com.zalnovia.data.SyncWatchStateRequest("p-ana", stream_id = "101", positionMs = 900_000, durationMs = 6_240_000, updatedAt = 2_000)).execute()
        runBlocking { com.zalnovia.data.local.IptvDatabase.get(context).watchStateDao().insertWatchState(com.zalnovia.data.local.WatchStateEntity("p-ana", "101", "movie", null, null, null, "x", null, 300_000, 6_240_000, 1_000)) }
        val resume = mutableStateOf<WatchStateDto?>(null)
        load(101, resume)
        assertEquals(900_000L, resume.value!!.positionMs)
    }

    @Test
    fun ownBackendDetailPlaysAnOwnMovieFromItsStreamEndpointAndA404EndsTheLoad() {
        val own = load(103)
        assertEquals(true, own.info.value!!.propio)
        assertEquals("Zx9cV8bN7mA", own.info.value!!.youtubeTrailer)
        assertFalse(own.loading.value)
        assertEquals(server.baseUrl + "/media/movie/103.m3u8", XtreamRepository.getOwnVodStreamUrl(own.item))
        val missing = load(999)
        assertTrue(missing.notFound.value)
        assertNull(missing.info.value)
        assertTrue(server.requests.none { "get_vod_info" in it })
    }

    @Test
    fun withoutTheOwnBackendTheDetailAndTheUrlComeFromThePanel() {
        ApiClient.BACKEND_URL = server.baseUrl + "/panel-only/"
        val xt = load(102)
        assertTrue(server.requests.any { "action=get_vod_info" in it && "vod_id=102" in it })
        assertEquals("Tormenta Roja", xt.info.value!!.name)
        assertTrue(XtreamRepository.getVodStreamUrl(xt.item, xt.info.value)!!.endsWith("/movie/demo01/xt-demo/102.mp4"))
    }
}
