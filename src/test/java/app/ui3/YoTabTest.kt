package app.ui3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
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

/** Settings through the YO tab as AppRoot shows it: account, time zone, parental controls, refresh, mode. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class YoTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** D-pad keys through the window's input queue, into the open dialog (the TV PIN keypad). */
    private fun keys(d: Driver, vararg k: String) = k.forEach { d.key(it) }

    /** Down past the keypad's last row to the buttons, right to the confirm one ("Verificar" or "Cambiar PIN"), OK. */
    private fun confirm(d: Driver) = keys(d, "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")

    /** On TV by holding OK on "Vencimiento" (down, down, left from YO's top), on the phone by a long press. */
    private fun pickTimeZone(d: Driver, land: Boolean) {
        if (land) { keys(d, "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT"); d.hold("DPAD_CENTER") } else d.byText("Vencimiento").onFirst().performTouchInput { longClick() }
        d.settle(500)
        if (land) keys(d, "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER") else d.click("Colombia / Perú")
        assertEquals("America/Bogota", KvStore.getString("selected_timezone", null))
        assertTrue(d.has("Zona: America/Bogota"))
    }

    @Test
    fun tvShowsTheAccountKeepsTheTimeZoneAndUnlocksAdultContentWithThePin() {
        val d = Driver(compose).toMain(land = true)
        try {
            keys(d, "DPAD_LEFT", "DPAD_CENTER")
            assertTrue(d.waitFor("Seguridad"))
            assertTrue(d.has("demo01") && d.has("Versión v1.0"))
            pickTimeZone(d, land = true)
            // A wrong PIN keeps the switch locked; from "Vencimiento" down to "Actualizar catálogo", right to the unlock row.
            keys(d, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER"); d.settle(500)
            keys(d, "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER"); confirm(d)
            assertTrue(d.waitFor("PIN incorrecto", 3000))
            keys(d, "DPAD_LEFT", "DPAD_CENTER")
            assertFalse(d.has("Contenido Adulto"))
            // Ana's adult PIN is 1234; the focus stayed on the unlock row.
            d.key("DPAD_CENTER"); d.settle(500)
            keys(d, "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER"); confirm(d)
            assertTrue(d.waitFor("Contenido Adulto", 3000))
            // The focus went back to the top; to "Actualizar catálogo" again, right to the switch.
            keys(d, "DPAD_DOWN", "DPAD_LEFT", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
            assertTrue(d.waitForRequest("PATCH /acmestream/api/profiles/p-ana"))
            d.settle(500)
            assertTrue(KvStore.getString("profiles_cache_json", "")!!.contains("\"showAdult\":true"))
            // A new PIN 5678 for the profile: down from the switch to "Configurar PIN de adultos".
            keys(d, "DPAD_DOWN", "DPAD_CENTER"); d.settle(500)
            keys(d, "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER"); confirm(d)
            assertTrue(d.waitFor("Desbloquear con PIN", 5000))
            assertEquals(2, d.server.requests.count { it.startsWith("PATCH /acmestream/api/profiles/p-ana") })
            assertTrue(KvStore.getString("profiles_cache_json", "")!!.contains("\"pin\":\"5678\""))
            // Relocked, the focus back at the top: down, left, down to "Actualizar catálogo".
            val before = d.server.requests.count { it.contains("/sync-check") }
            keys(d, "DPAD_DOWN", "DPAD_LEFT", "DPAD_DOWN", "DPAD_CENTER")
            d.settle(1500)
            assertTrue(d.server.requests.count { it.contains("/sync-check") } > before)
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
