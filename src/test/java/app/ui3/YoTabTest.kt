package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTouchInput
import app.ui2.KvStore
import host.Driver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J25 through the YO tab as AppRoot shows it: account, time zone, parental controls, refresh, mode. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class YoTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** D-pad keys through the window's input queue, into the open dialog (the TV PIN keypad). */
    private fun keys(d: Driver, vararg k: String) = k.forEach { d.key(it) }

    /** Down past the keypad's last row to the buttons, right to the confirm one ("Verificar" or "Cambiar PIN"), OK. */
    private fun confirm(d: Driver) = keys(d, "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")

    /** On TV by holding OK on the focused "Vencimiento" row, on the phone by a long press. */
    private fun pickTimeZone(d: Driver, land: Boolean) {
        if (land) {
            val row = compose.onNode(hasAnyChild(hasText("Vencimiento")) and SemanticsMatcher.keyIsDefined(SemanticsActions.RequestFocus), useUnmergedTree = true)
            row.performSemanticsAction(SemanticsActions.RequestFocus)
            row.performKeyInput { keyDown(Key.DirectionCenter) }
            d.settle(800)
            row.performKeyInput { keyUp(Key.DirectionCenter) }
        } else d.byText("Vencimiento").onFirst().performTouchInput { longClick() }
        d.settle(500)
        d.click("Colombia / Perú")
        assertEquals("America/Bogota", KvStore.getString("selected_timezone", null))
        assertTrue(d.has("Zona: America/Bogota"))
    }

    @Test
    fun tvShowsTheAccountKeepsTheTimeZoneAndUnlocksAdultContentWithThePin() {
        val d = Driver(compose).toMain(land = true)
        try {
            d.click("A")
            assertTrue(d.waitFor("Seguridad"))
            assertTrue(d.has("demo01") && d.has("Versión v1.0"))
            pickTimeZone(d, land = true)
            // A wrong PIN keeps the switch locked.
            d.click("Desbloquear con PIN"); d.settle(500)
            keys(d, "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER"); confirm(d)
            assertTrue(d.waitFor("PIN incorrecto", 3000))
            keys(d, "DPAD_LEFT", "DPAD_CENTER")
            assertFalse(d.has("Contenido Adulto"))
            // Ana's adult PIN is 1234.
            d.click("Desbloquear con PIN"); d.settle(500)
            keys(d, "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER"); confirm(d)
            assertTrue(d.waitFor("Contenido Adulto", 3000))
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            assertTrue(d.waitForRequest("PATCH /acmestream/api/profiles/p-ana"))
            d.settle(500)
            assertTrue(KvStore.getString("profiles_cache_json", "")!!.contains("\"showAdult\":true"))
            // A new PIN 5678 for the profile.
            d.click("Configurar PIN de adultos"); d.settle(500)
            keys(d, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER"); confirm(d)
            assertTrue(d.waitFor("Desbloquear con PIN", 5000))
            assertEquals(2, d.server.requests.count { it.startsWith("PATCH /acmestream/api/profiles/p-ana") })
            assertTrue(KvStore.getString("profiles_cache_json", "")!!.contains("\"pin\":\"5678\""))
            d.click("Actualizar catálogo")
            assertTrue(d.waitForRequest("GET /acmestream/api/iptv/sync-check"))
        } finally {
            d.close()
        }
    }

    @Test
    fun phoneKeepsTheTimeZoneRefreshesAndSwitchesToTvMode() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.click("YO")
            assertTrue(d.waitFor("Cerrar Sesión"))
            assertTrue(d.has("demo01") && d.has("Versión v1.0"))
            pickTimeZone(d, land = false)
            val before = d.server.requests.count { it.contains("/sync-check") }
            d.click("Actualizar catálogo")
            d.settle(1500)
            assertTrue(d.server.requests.count { it.contains("/sync-check") } > before)
            // The time zone is kept across a restart of the app.
            d.scenario.recreate()
            assertTrue(d.waitFor("INICIO", 30_000))
            d.settle(2000); d.click("YO")
            assertTrue(d.waitFor("Zona: America/Bogota"))
            d.click("Cambiar a modo TV")
            assertEquals("TV", KvStore.getString("app_mode", null))
            assertTrue(d.waitFor("Seguridad"))
        } finally {
            d.close()
        }
    }
}
