@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.ui2.KvStore
import app.ui2.MainActivity
import com.zalnovia.data.ApiClient
import com.zalnovia.data.ProfileDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The rules under the YO tab: the catalog refresh's two outcomes and the kids profile's locked switch. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class YoRulesTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        KvStore.store.clearAll()
        server = StandInServer.start()
        ApiClient.BACKEND_URL = server.backendUrl
        Dispatchers.setMain(Dispatchers.Unconfined)
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        server.stop()
        KvStore.store.clearAll()
    }

    @Test
    fun refreshSyncsWhenTheCatalogChangedAndSaysSoWhenItDidNot() {
        KvStore.putString("token", "t")
        KvStore.putString("account_code", "demo01")
        runBlocking { RefreshCatalog(compose.activity, ProfileDto("p-ana", "demo01", "Ana", "1.png", null, "1234", false, false)) }
        assertEquals("Catálogo actualizado", ShadowToast.getTextOfLatestToast())
        assertEquals(true, server.requests.any { it.startsWith("GET /acmestream/api/iptv/movies") })
        runBlocking { RefreshCatalog(compose.activity, ProfileDto("p-ana", "demo01", "Ana", "1.png", null, "1234", false, false)) }
        assertEquals("Sin cambios", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aKidsProfileCannotTurnOnAdultContentInEitherLayout() {
        val kids = ProfileDto("p-kids", "demo01", "Peques", "5.png", null, null, false, true)
        compose.runOnUiThread {
            compose.activity.setContent {
                Column {
                    ProfileCardContent2(kids, mutableStateOf(true), mutableStateOf(false), {}, false, "t", mutableStateOf(false))(this)
                    ProfileAccessCard("t", kids, mutableStateOf(false), mutableStateOf(""), ProfileStore {}, mutableStateOf(true), false, mutableStateOf(false), mutableStateOf(false))
                }
            }
        }
        compose.waitForIdle()
        assertEquals(2, compose.onAllNodesWithText("Restringido", substring = true).fetchSemanticsNodes().size)
        // The adult switches of both cards (the third toggleable is the phone card's Roku switch).
        compose.onAllNodes(isToggleable())[0].assertIsNotEnabled()
        compose.onAllNodes(isToggleable())[1].assertIsNotEnabled()
    }
}
