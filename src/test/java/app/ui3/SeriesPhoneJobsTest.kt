package app.ui3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import com.zalnovia.data.local.IptvDatabase
import host.Driver
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Phone series detail: the header's favorite heart, and the series in "Continuar Viendo" after an episode. */
@RunWith(RobolectricTestRunner::class)
class SeriesPhoneJobsTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before
    fun clearPrefs() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().clearAll()
    }

    private val db get() = IptvDatabase.get(ApplicationProvider.getApplicationContext())

    private fun Driver.favorites() = runBlocking { db.favoriteDao().getFavorites("global_catalog", "p-ana", "series") }.size

    @Test
    fun phoneTogglesTheSeriesFavoriteAndFindsTheSeriesInContinueWatching() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.click("Costa Norte")
            assertTrue(d.waitFor("E1: La marea"))
            val heart = { compose.onAllNodes(hasContentDescription("Favorito"), useUnmergedTree = true).onFirst().performClick(); d.settle(500) }
            heart()
            assertTrue(d.waitForRequest("POST /acmestream/api/iptv/profile-activity"))
            d.settle(500)
            assertEquals(1, d.favorites())
            heart()
            assertTrue(d.waitForRequest("DELETE /acmestream/api/iptv/profile-activity"))
            d.settle(500)
            assertEquals(0, d.favorites())
            d.click("E1: La marea")
            assertTrue(d.waitForRequest("GET /series/demo01/xt-demo/20111."))
            d.settle(1500)
            d.key("BACK")
            assertTrue(d.waitForRequest("POST /acmestream/api/sync/watch-state"))
            // The row comes in above the home's sections while the detail is open; the list shows it.
            assertTrue(d.waitFor("Continuar Viendo"))
            // Opened again from there, the series detail loads again.
            val before = d.server.requests.count { "action=get_series_info" in it }
            d.click("Costa Norte - ")
            assertTrue(d.waitFor("E1: La marea"))
            assertTrue(d.server.requests.count { "action=get_series_info" in it } > before)
        } finally {
            d.close()
        }
    }
}
