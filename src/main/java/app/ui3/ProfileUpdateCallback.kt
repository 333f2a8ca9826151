package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ProfileDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for a profile field update. On success it passes a copy of the profile
 * carrying the new value to onResult and clears unlockedState.
 */
class ProfileUpdateCallback(
    private val kind: Int,
    private val onResult: (ProfileDto) -> Any?,
    private val unlockedState: MutableState<Boolean>,
    private val profile: ProfileDto,
    private val updatedField: String?
) : Callback<Map<String, Boolean>> {

    /**
     * unlockedState is left unchanged here, so the PIN stays unlocked after a failure.
     */
    override fun onFailure(call: Call<Map<String, Boolean>>, t: Throwable) {
        // Failures are ignored
        when (kind) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun onResponse(call: Call<Map<String, Boolean>>, response: Response<Map<String, Boolean>>) {
        // Both kind branches behave identically.
        when (kind) {
            0 -> {
                // A non-successful response does nothing and leaves unlockedState unchanged.
                if (response.isSuccessful) {
                    // The fifth and sixth properties both take the new value
                    onResult.invoke(
                        profile.copy(
                            profile.component1(),
                            profile.component2(),
                            profile.component3(),
                            profile.component4(),
                            updatedField,
                            updatedField,
                            profile.component7(),
                            profile.component8()
                        )
                    )
                    // Cleared only after onResult has run, so the callback still sees the PIN
                    // unlocked.
                    unlockedState.value = false
                }
            }
            else -> {
                if (response.isSuccessful) {
                    onResult.invoke(
                        profile.copy(
                            profile.component1(),
                            profile.component2(),
                            profile.component3(),
                            profile.component4(),
                            updatedField,
                            updatedField,
                            profile.component7(),
                            profile.component8()
                        )
                    )
                    unlockedState.value = false
                }
            }
        }
    }
}
