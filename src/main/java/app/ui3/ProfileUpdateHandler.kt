package app.ui3

import com.zalnovia.data.ApiClient
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.UpdateProfileRequest

/**
 * Actualiza el perfil con el nuevo valor y sincroniza el cambio con la API remota.
 */
internal class ProfileUpdateHandler(
    private val profile: ProfileDto?,
    private val onUpdated: (ProfileDto) -> Unit,
    private val syncRemote: Boolean,
    private val token: String,
    private val mode: Int,
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        // A null profile ignores the change, and the local update happens before any remote call.
        if (profile == null) return
        val updated = profile.copy(showAdult = newValue)
        onUpdated(updated)
        // The request is sent only when syncRemote is false and a token exists, and its result
        // never reverts the local update.
        if (!syncRemote && token.isNotBlank()) {
            // El modo elige la variante del callback de la respuesta.
            ApiClient.service
                .updateProfile("Bearer $token", profile.id, UpdateProfileRequest(showAdult = newValue))
                .enqueue(ApiCallback(if (mode == 0) 4 else 5))
        }
    }
}
