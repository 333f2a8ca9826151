package app.ui3

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import com.zalnovia.data.ProfileDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The PIN rule behind the TV keypad and the phone's PIN dialog (PinCheckLambda). */
class ProfileRulesTest {
    /** The PIN rule behind both dialogs: the profile PIN, else the adult PIN, else 1234. */
    @Test
    fun pinCheckTakesTheProfilePinThenTheAdultPinThenTheDefault() {
        fun check(pin: String?, adult: String?, typed: String): Boolean {
            val unlocked = mutableStateOf(false)
            val error = mutableStateOf(false)
            PinCheckLambda(ProfileDto("p", "a", "P", "1.png", pin, adult, false, false), unlocked, mutableStateOf(true), error, 0)(typed)
            assertEquals(!unlocked.value, error.value)
            return unlocked.value
        }
        assertTrue(check("4321", "1111", "4321"))
        assertFalse(check("4321", "1111", "1111"))
        assertTrue(check(null, "1111", "1111"))
        assertTrue(check(null, null, "1234"))
        assertFalse(check(null, null, "0000"))
        // The states above were written outside any composition: apply them now, not in the next test's frames.
        Snapshot.sendApplyNotifications()
    }
}
