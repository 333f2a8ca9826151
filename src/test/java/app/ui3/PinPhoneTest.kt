package app.ui3

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.ui2.KvStore
import host.Driver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone's PIN dialogs (a text field in an AlertDialog): picking a profile with its PIN, and the parental PIN on YO. */
@RunWith(RobolectricTestRunner::class)
class PinPhoneTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Driver.toPicker on a 320dp-wide phone, where the PIN dialogs settle (see Driver.phone). */
    private fun toPicker(): Driver {
        val d = Driver(compose).apply { phone = "w320dp-h640dp-port-mdpi" }.toPicker(false)
        assertTrue(d.waitFor("Agregar Perfil"))
        return d
    }

    /** Replaces the text of the dialog's focused PIN field. */
    private fun Driver.pin(text: String) { compose.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performTextReplacement(text); settle(300) }

    @Test
    fun phonePinProfileRefusesAWrongPinThenOpensWithItsOwn() {
        val d = toPicker()
        try {
            d.click("Luis")
            assertTrue(d.waitFor("PIN de Luis", 3000))
            d.pin("1111"); d.click("Aceptar")
            assertTrue(d.waitFor("PIN incorrecto", 3000))
            assertNull(KvStore.getString("profile_id", null))
            d.pin("4321"); d.click("Aceptar")
            assertTrue(d.texts().toString(), d.waitFor("YO"))
            assertEquals("p-luis", KvStore.getString("profile_id", null))
            assertEquals("Luis", KvStore.getString("profile_name", null))
        } finally { d.close() }
    }

    @Test
    fun phoneParentalPinRefusesAWrongPinThenUnlocksAdultContent() {
        val d = toPicker()
        try {
            d.click("Ana"); assertTrue(d.waitFor("YO"))
            d.click("YO"); d.click("Desbloquear Control Parental")
            assertTrue(d.waitFor("Verificación de PIN", 3000))
            d.pin("9999"); d.click("Verificar")
            assertTrue(d.waitFor("PIN incorrecto", 3000))
            assertFalse(d.has("Mostrar Contenido Adulto"))
            // Ana's adult PIN is 1234.
            d.pin("1234"); d.click("Verificar")
            assertTrue(d.waitFor("Mostrar Contenido Adulto", 3000))
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            assertTrue(d.waitForRequest("PATCH /acmestream/api/profiles/p-ana"))
            d.settle(500)
            assertTrue(KvStore.getString("profiles_cache_json", "")!!.contains("\"showAdult\":true"))
        } finally { d.close() }
    }
}
