package app.profiles

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.ProfilesResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of GET api/profiles for ProfilesLoadLambda: fills the list, or logs out when the server
 * refuses the token (401/403), or keeps an error message; loading ends in every case.
 */
class ProfilesCallback(
    private val profiles: SnapshotStateList<ProfileDto>,
    private val onUnauthorized: () -> Unit,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : Callback<ProfilesResponse> {
    override fun onResponse(call: Call<ProfilesResponse>, response: Response<ProfilesResponse>) {
        loading.value = false
        val body = response.body()
        when {
            response.isSuccessful && body != null -> {
                error.value = null
                profiles.clear()
                profiles.addAll(body.profiles)
            }
            response.code() == 401 || response.code() == 403 -> onUnauthorized()
            else -> error.value = "Error al cargar perfiles (${response.code()})"
        }
    }

    override fun onFailure(call: Call<ProfilesResponse>, t: Throwable) {
        loading.value = false
        error.value = "Error de red al cargar perfiles."
    }
}
