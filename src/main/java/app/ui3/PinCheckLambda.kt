/*
 * Checks an entered PIN against the profile. On a match it unlocks, hides the PIN dialog and
 * clears the error flag. On a mismatch it only sets the error flag, so the dialog stays open for
 * another try.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ProfileDto

class PinCheckLambda(
    private val profile: ProfileDto?,
    private val unlocked: MutableState<Boolean>,
    private val pinDialogVisible: MutableState<Boolean>,
    private val pinError: MutableState<Boolean>,
    private val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(input: String) {
        // Both branches run the same comparison, so kind does not change the outcome.
        when (kind) {
            0 -> {
                // Profile PIN first, then the adult PIN, then the default
                val expected = profile?.pin ?: profile?.adultPin ?: "1234"
                // With a null profile, or with both PIN fields null, the input is compared with
                // the fixed fallback string.
                if (input == expected) {
                    unlocked.value = true
                    pinDialogVisible.value = false
                    pinError.value = false
                } else {
                    // Unlocked is not reset on failure, so an earlier unlock stays in effect.
                    pinError.value = true
                }
            }
            else -> {
                val expected = profile?.pin ?: profile?.adultPin ?: "1234"
                if (input == expected) {
                    unlocked.value = true
                    pinDialogVisible.value = false
                    pinError.value = false
                } else {
                    pinError.value = true
                }
            }
        }
    }
}
