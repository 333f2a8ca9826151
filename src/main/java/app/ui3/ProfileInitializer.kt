package app.ui3

/** Checks the sync status for the profile, using an empty id when there is no profile. */
private class ProfileInitializer(
    private val context: android.content.Context,
    private val profile: com.zalnovia.data.ProfileDto?
) {
    suspend fun run() {
        // Without a profile the check still runs, with an empty id.
        val id = profile?.id ?: ""
        YoScreenParts.checkSyncStatus(context, id)
    }
}
