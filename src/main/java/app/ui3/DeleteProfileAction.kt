/*
 * Deletes a profile either through the callback or through the API. With force set, only the
 * callback runs, with the profile id. Otherwise deleteProfile is enqueued with a bearer header and
 * an ApiCallback that receives the callback and profile. The label selects the branch, and the two
 * branches differ in how they treat a null callback and in the first ApiCallback argument.
 */
package app.ui3


import com.zalnovia.data.ApiClient
import com.zalnovia.data.ProfileDto

class DeleteProfileAction(
    private val force: Boolean,
    private val callback: ((String) -> Unit)?,
    private val profile: ProfileDto,
    private val token: String?,
    private val label: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (label) {
            0 -> {
                if (force) {
                    // With label 0 and force set, callback must be non-null, or this throws
                    // NullPointerException.
                    callback!!(profile.id)
                } else {
                    ApiClient.service
                        .deleteProfile(
                            "Bearer $token",
                            profile.id
                        )
                        .enqueue(
                            ApiCallback(
                                15,
                                callback,
                                profile
                            )
                        )
                }
            }

            else -> {
                if (force) {
                    // In this branch a null callback is simply skipped.
                    callback?.invoke(profile.id)
                } else {
                    ApiClient.service
                        .deleteProfile(
                            "Bearer $token",
                            profile.id
                        )
                        .enqueue(
                            ApiCallback(
                                17,
                                callback,
                                profile
                            )
                        )
                }
            }
        }
    }
}
