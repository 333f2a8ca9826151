package app.callbacks

import androidx.compose.runtime.MutableState
import app.ui3.ProfileSaveCallback
import com.zalnovia.data.CreateProfileResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of POST api/profiles (ProfileSaveAction; code 14 or 16 tells the two save buttons apart):
 * the created profile goes to the callback; a refusal or a network error only ends loading.
 */
class RequestCallback(
    private val code: Int,
    private val callback: ProfileSaveCallback,
    private val loading: MutableState<Any?>,
) : Callback<CreateProfileResponse> {
    override fun onResponse(call: Call<CreateProfileResponse>, response: Response<CreateProfileResponse>) {
        val body = response.body()
        if (response.isSuccessful && body != null) callback(body.profile) else loading.value = false
    }

    override fun onFailure(call: Call<CreateProfileResponse>, t: Throwable) {
        loading.value = false
    }
}
