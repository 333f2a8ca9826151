package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import app.ui2.KvStore
import com.google.gson.Gson
import com.zalnovia.data.ProfileDto
import host.Driver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pick a profile with its PIN, create or edit one, delete one: through AppRoot against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** From the start to "¿Quién está viendo?". */
    private fun toPicker(land: Boolean): Driver {
        val d = Driver(compose).toPicker(land)
        assertTrue(d.waitFor("Agregar Perfil", 40_000))
        return d
    }

    /** D-pad keys to the focused node of the open dialog (Driver.key reaches the activity's window only). */
    @OptIn(ExperimentalTestApi::class)
    private fun Driver.dialogKeys(keys: List<Key>) = keys.forEach { k ->
        compose.onAllNodes(isFocused() and hasAnyAncestor(isDialog())).onFirst().performKeyInput { pressKey(k) }
        settle(200)
    }

    private fun replace(text: String) = compose.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performTextReplacement(text)

    private fun cached(): List<ProfileDto> = Gson().fromJson(KvStore.getString("profiles_cache_json", "[]"), Array<ProfileDto>::class.java).toList()

    /** Picking a profile on TV by D-pad: Luis's keypad refuses 1111 and opens MAIN as Luis with 4321. */
    @Test
    fun tvPinProfileRefusesAWrongPinThenOpensWithItsOwn() {
        val d = toPicker(true)
        try {
            // The picker's focus starts on Ana: Right, then OK.
            d.key("DPAD_RIGHT"); d.key("DPAD_CENTER")
            d.settle(600)
            val ok = Key.DirectionCenter
            d.dialogKeys(listOf(ok, ok, ok, ok))
            assertTrue(d.waitFor("PIN incorrecto", 3000))
            assertNull(KvStore.getString("profile_id", null))
            d.dialogKeys(listOf(Key.DirectionDown, ok, Key.DirectionUp, Key.DirectionRight, Key.DirectionRight, ok, Key.DirectionLeft, ok, Key.DirectionLeft, ok))
            assertTrue(d.texts().toString(), d.waitFor("Filtrar"))
            assertEquals("p-luis", KvStore.getString("profile_id", null))
            assertEquals("Luis", KvStore.getString("profile_name", null))
        } finally { d.close() }
    }

    /** Creating a profile on the phone: "Agregar Perfil" with a name and a PIN is posted, listed and cached. */
    @Test
    fun phoneCreatesAProfileWithAPin() {
        val d = toPicker(false)
        try {
            d.click("Agregar Perfil")
            d.click("Nombre del Perfil"); d.type("Sofía")
            d.click("PIN (4 dígitos, opcional)"); d.type("2468")
            d.click("GUARDAR")
            assertTrue(d.waitForRequest("POST /acmestream/api/profiles"))
            assertTrue(d.waitFor("¿Quién está viendo?"))
            assertTrue(d.has("Sofía"))
            assertFalse(d.has("GUARDAR"))
            val sofia = cached().single { it.name == "Sofía" }
            assertEquals("2468", sofia.pin)
            assertTrue(sofia.id.startsWith("p-"))
        } finally { d.close() }
    }

    /** Edit and delete on TV: Luis made a kids profile with avatar 4 (PATCH, PIN dropped), then deleted after the confirmation (DELETE). */
    @Test
    fun tvEditsThenDeletesAProfile() {
        val d = toPicker(true)
        try {
            compose.onAllNodes(hasContentDescription("Administrar")).onFirst().performClick()
            d.settle(300)
            d.click("Luis")
            compose.onAllNodes(hasContentDescription("4.png")).onFirst().performClick()
            d.click("Perfil Infantil")
            d.click("GUARDAR")
            assertTrue(d.waitForRequest("PATCH /acmestream/api/profiles/p-luis"))
            d.settle(500)
            assertFalse(d.has("GUARDAR"))
            val luis = cached().single { it.id == "p-luis" }
            assertEquals("4.png", luis.avatar)
            assertEquals(true, luis.isKids)
            assertNull(luis.pin)
            d.click("Luis")
            d.click("ELIMINAR PERFIL")
            assertTrue(d.waitFor("Se borrará el historial de Luis"))
            d.click("ELIMINAR")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/profiles/p-luis"))
            d.settle(500)
            assertFalse(d.has("Luis"))
            assertEquals(listOf("p-ana", "p-kids"), cached().map { it.id })
        } finally { d.close() }
    }
}
