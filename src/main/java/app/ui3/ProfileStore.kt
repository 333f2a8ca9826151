package app.ui3

import app.ui3.ProfileUpdatedCallback as UiCallback
import com.zalnovia.data.ProfileDto

/**
 * Writes the profile settings of the phone's security card (ProfileAccessCard): the adult-content
 * switch goes through [ProfileUpdateHandler], which updates the profile via [onUpdated] and sends
 * it to the backend unless [offline] is set.
 */
internal class ProfileStore(private val onUpdated: UiCallback) {
    fun updateProfileSettings(token: String, profile: ProfileDto?, showAdult: Boolean, offline: Boolean) {
        ProfileUpdateHandler(profile, { updated -> onUpdated(updated) }, offline, token, 0)(showAdult)
    }
}
