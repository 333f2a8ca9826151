package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ProfileDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of PATCH api/profiles/{id} (ProfileSaveAction; code 3 or 4 tells the two save buttons
 * apart): on success the profile, with the name, avatar, PIN (also the adult PIN) and kids flag
 * that were sent, goes to the callback; a refusal or a network error only ends loading.
 */
class ProfilePatchCallback(
    private val callback: ProfileSaveCallback,
    private val profile: ProfileDto,
    private val pin: String?,
    private val nameState: MutableState<Any?>,
    private val avatarState: MutableState<Any?>,
    private val isKidsState: MutableState<Any?>,
    private val loading: MutableState<Any?>,
    private val code: Int,
) : Callback<Map<String, Boolean>> {
    override fun onResponse(call: Call<Map<String, Boolean>>, response: Response<Map<String, Boolean>>) {
        if (response.isSuccessful) {
            callback(profile.copy(name = nameState.value as String, avatar = avatarState.value as String, pin = pin, adultPin = pin, isKids = isKidsState.value as Boolean))
        } else {
            loading.value = false
        }
    }

    override fun onFailure(call: Call<Map<String, Boolean>>, t: Throwable) {
        loading.value = false
    }
}
