/*
 * Callback that takes a new PIN string. When a profile is present, it sends updateProfile with a
 * bearer token and hands the result to ProfileUpdateCallback. That callback also gets the
 * completion handler, the unlocked state and the value that was sent. With no profile, it does
 * nothing.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ApiClient
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.UpdateProfileRequest

class PinUpdateCallback(
    private val mode: Int,
    private val onComplete: (ProfileDto) -> Any?,
    private val unlockedState: MutableState<Boolean>,
    private val profile: ProfileDto?,
    private val token: String
) : (String) -> Unit {
    override fun invoke(pin: String) {
        profile?.let { p ->
            val resolvedPin = if (pin.isEmpty()) null else pin
            // An empty entry becomes null, and the same value is set as both pin and adultPin.
            val request = UpdateProfileRequest(pin = resolvedPin, adultPin = resolvedPin)

            // Any mode other than 0 maps to kind 1.
            ApiClient.service.updateProfile("Bearer $token", p.id, request)
                .enqueue(
                    ProfileUpdateCallback(
                        kind = if (mode == 0) 0 else 1,
                        onResult = onComplete,
                        unlockedState = unlockedState,
                        profile = p,
                        updatedField = resolvedPin
                    )
                )
        }
    }
}
