/*
 * Handles a profile tap as a function value. A profile with a PIN is stored as pinProfile, its PIN
 * text is emptied and setVisibleFlag is called for pinDialogVisible. A profile without a PIN
 * becomes selectedProfile directly.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ProfileDto

internal class ProfileSelectHandler2(
    val pinProfile: MutableState<ProfileDto?>,
    val pinText: MutableState<String>,
    val pinDialogVisible: MutableState<Boolean>,
    val selectedProfile: MutableState<ProfileDto?>,
    val variant: Int
) : (ProfileDto) -> Unit {
    override fun invoke(profile: ProfileDto) {
        when (variant) {
            0 -> {
        if (profile.pin != null) {
            pinProfile.value = profile
            // Emptied on each PIN profile so text from an earlier entry does not carry over.
            pinText.value = ""
            setVisibleFlag(pinDialogVisible, true)
        } else {
            selectedProfile.value = profile
        }
    }
            else -> {
        if (profile.pin != null) {
            pinProfile.value = profile
            pinText.value = ""
            setVisibleFlag(pinDialogVisible, true)
        } else {
            selectedProfile.value = profile
        }
    }
        }
    }
}
