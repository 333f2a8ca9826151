package app.ui2

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import host.Driver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Restore on the next start, log out, switch profile and a refused session, through AppRoot. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun logins(d: Driver) = d.server.requests.count { "auth/login" in it }

    /**
     * The next start shows sync-check's splash image, renews the session in the background and restores it to
     * MAIN without the login screen; offline it opens the picker with the local profile; once expired it asks for a login.
     */
    @Test
    fun nextStartRestoresTheSessionAndAnExpiredOneGoesToLogin() {
        val d = Driver(compose).toMain(land = false)
        try {
            assertTrue(d.waitFor("Recomendados"))
            assertEquals("p-ana", KvStore.getString("profile_id", null))
            assertTrue(KvStore.getString("splash_image_url", null)!!.endsWith("/img/splash-mobile.png"))
            assertTrue(d.server.requests.contains("GET /img/splash-mobile.png"))
            d.scenario.recreate(); d.settle(500)
            assertTrue(compose.onAllNodes(hasContentDescription("Splash promocional")).fetchSemanticsNodes().isNotEmpty())
            assertTrue(d.waitFor("Recomendados"))
            assertFalse(d.has("INGRESAR"))
            assertEquals(2, logins(d))
            KvStore.store.encode("offline_mode", true)
            d.scenario.recreate()
            assertTrue(d.waitFor("Perfil 1"))
            KvStore.store.encode("offline_mode", false)
            // 1000 is read as seconds: long past. Without the stored password the splash can't renew it.
            KvStore.store.encode("expiresAt", 1000L)
            KvStore.store.remove("pref_account_password")
            d.scenario.recreate()
            assertTrue(d.waitFor("SUSCRIPCIÓN VENCIDA"))
            assertTrue(d.has("INGRESAR"))
            assertNull(KvStore.getString("token", null))
        } finally { d.close() }
    }

    /** Switch profile then log out on the phone: YO's profile card opens the picker (back returns), another profile, then log out. */
    @Test
    fun phoneSwitchesProfileFromYoAndLogsOut() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.click("YO")
            d.click("demo01")
            assertTrue(d.waitFor("¿Quién está viendo?"))
            d.key("BACK")
            assertTrue(d.waitFor("Cerrar Sesión"))
            d.click("demo01")
            d.click("Peques")
            assertTrue(d.waitFor("Recomendados"))
            d.settle(3000)
            assertEquals("p-kids", KvStore.getString("profile_id", null))
            d.click("YO")
            d.settle(1000)
            assertTrue(d.has("Peques"))
            // The button sits at the foot of YO's scrolling column, under the bottom bar until the user scrolls to it.
            d.swipe()
            d.settle(1000)
            d.click("Cerrar Sesión")
            assertTrue(d.texts().toString(), d.waitFor("INGRESAR"))
            assertFalse(d.has("SUSCRIPCIÓN VENCIDA"))
            for (key in listOf("token", "account_code", "pref_account_password", "profile_id")) assertNull(key, KvStore.getString(key, null))
        } finally { d.close() }
    }

    /** Switch profile on TV, then a refused session: YO's profile card opens the picker; once the account is refused, MAIN's sync-check (403) logs out. */
    @Test
    fun tvSwitchesProfileAndARefusedSessionLogsOut() {
        val d = Driver(compose).toMain(true)
        try {
            assertTrue(d.waitFor("Filtrar"))
            d.click("A")
            d.click("demo01")
            assertTrue(d.waitFor("¿Quién está viendo?"))
            d.server.refused += "demo01"
            d.click("Peques")
            assertTrue(d.waitForRequest("sync-check?profileId=p-kids"))
            assertTrue(d.texts().toString(), d.waitFor("INGRESAR"))
            assertNull(KvStore.getString("token", null))
        } finally { d.close() }
    }
}
