package app.ui3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.ui2.KvStore
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase
import host.Driver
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

/** Live TV through the VIVO tab as AppRoot shows it (phone layout), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class VivoJobsTest {
    // Effects resume on the main thread (the player's thread), as on a device; the default test dispatcher
    // would resume them on the IO thread a withContext left.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    /** A category, a ClearKey DASH channel (start-viewing, manifest, now label), then an Xtream one (its own session). */
    @Test
    fun phonePicksACategoryAndAChannelThenZapsToTheNext() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.click("VIVO")
            assertTrue(d.waitFor("Deportes HD"))
            d.click("Deportes")
            assertFalse(d.has("Noticias 24"))
            d.click("2  Deportes HD")
            assertTrue(d.waitForRequest("POST /acmestream/api/iptv/start-viewing"))
            assertTrue(d.waitForRequest("GET /media/live/2.mpd"))
            assertTrue(d.waitForRequest("/seg/live/2/init.mp4"))
            // The guide's programme airing now (the seed's schedule of channel 2) labels the player.
            assertTrue(listOf("Fútbol en Vivo", "Resumen de la Fecha", "Debate Deportivo").any { d.has(it) })
            d.click("4  Deportes 2")
            assertTrue(d.waitForRequest("GET /live/demo01/xt-demo/4.m3u8"))
            // The zap closes channel 2's session, then opens channel 4's.
            assertTrue(d.waitForRequest("POST /acmestream/api/iptv/stop-viewing"))
            d.settle(1000)
            assertEquals(listOf("start-viewing", "stop-viewing", "start-viewing"),
                d.server.requests.filter { "-viewing" in it }.map { it.substringAfter("iptv/") })
            assertTrue(d.waitForRequest("POST /acmestream/api/iptv/heartbeat", 10_000))
        } finally {
            d.close()
        }
    }

    /** Search and favorites: an all-digit query also matches channel numbers by prefix; FAVORITOS lists the profile's live favorites. */
    @Test
    fun phoneSearchesByNumberAndFiltersFavorites() {
        val d = Driver(compose).toMain(land = false)
        try {
            runBlocking {
                IptvDatabase.get(ApplicationProvider.getApplicationContext()).favoriteDao()
                    .addFavorite(FavoriteEntity("global_catalog", 4, "p-ana", "Deportes 2", null, "11"))
            }
            d.click("VIVO")
            assertTrue(d.waitFor("Deportes HD"))
            d.click("FAVORITOS")
            assertTrue(d.waitFor("4  Deportes 2", 5_000))
            assertFalse(d.has("2  Deportes HD"))
            d.click("BUSCAR")
            d.click("Buscar canal o número")
            d.type("3")
            assertTrue(d.has("3  Cine Propio"))
            assertFalse(d.has("2  Deportes HD"))
            d.click("3  Cine Propio")
            assertTrue(d.waitForRequest("GET /media/live/3.m3u8"))
        } finally {
            d.close()
        }
    }

    /** With the account's two connections taken by other devices, start-viewing is refused, for the same channel tapped again and for the next. */
    @Test
    fun phoneAtTheConnectionLimitShowsTheLimitCard() {
        val d = Driver(compose).toMain(land = false)
        try {
            val token = KvStore.getString("token", "")
            val http = OkHttpClient()
            for (device in listOf("tv-sala", "tv-cuarto")) {
                val body = """{"profileId":"p-luis","deviceId":"$device","channel_id":1}""".toRequestBody("application/json".toMediaType())
                http.newCall(Request.Builder().url(d.server.backendUrl + "api/iptv/start-viewing")
                    .header("Authorization", "Bearer $token").post(body).build()).execute().close()
            }
            d.click("VIVO")
            assertTrue(d.waitFor("Deportes HD"))
            d.click("1  Noticias 24")
            assertTrue(d.waitFor("Límite de conexiones"))
            assertTrue(d.has("Ya hay 2/2 conexiones activas"))
            assertTrue(d.has("Luis"))
            // Cerrar leaves no channel, so each tap is checked again and refused, with nothing playing after.
            for (channel in listOf("1  Noticias 24", "2  Deportes HD")) {
                d.click("Cerrar")
                d.click(channel)
                assertTrue(d.waitFor("Límite de conexiones"))
                assertTrue(d.has("Elige un canal para comenzar"))
            }
        } finally {
            d.close()
        }
    }
}
