package app.ui3

import com.zalnovia.data.ProfileDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The result is discarded, except that a successful reply about a profile (a delete) passes that
 * profile's id to onDone.
 */
class ApiCallback<T>(private val id: Int, private val onDone: ((String) -> Unit)? = null, private val profile: ProfileDto? = null) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && profile != null) onDone?.invoke(profile.id)
    }
    override fun onFailure(call: Call<T>, t: Throwable) {}
}
