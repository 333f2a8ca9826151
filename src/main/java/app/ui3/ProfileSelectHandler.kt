/*
 * Routes a tapped profile: if it carries a PIN, it becomes the selected profile, the PIN input is
 * emptied and the PIN dialog is opened; otherwise the profile goes straight to onProfileChosen,
 * with no dialog state touched.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ProfileDto

// A profile with a PIN goes to PIN entry; a profile without one is chosen directly.
class ProfileSelectHandler(
    private val onProfileChosen: (ProfileDto) -> Unit,
    private val selectedProfile: MutableState<ProfileDto?>,
    private val pinInput: MutableState<String>,
    private val showPinDialog: MutableState<Boolean>,
    private val kind: Int
) : (ProfileDto) -> Unit {
    override fun invoke(profile: ProfileDto) {
        when (kind) {
            0 -> {
                // Only a null pin skips the dialog; any non-null pin requires entry.
                if (profile.pin != null) {
                    selectedProfile.value = profile
                    // Clearing the input here keeps digits typed for an earlier profile out of the
                    // new dialog.
                    pinInput.value = ""
                    showPinDialog.value = true
                } else {
                    onProfileChosen(profile)
                }
            }
            else -> {
                // This branch takes the same steps as kind 0.
                if (profile.pin != null) {
                    selectedProfile.value = profile
                    pinInput.value = ""
                    showPinDialog.value = true
                } else {
                    onProfileChosen(profile)
                }
            }
        }
    }
}
