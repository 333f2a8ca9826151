package app.ui3

import android.content.Context
import android.widget.Toast
import com.zalnovia.data.ProfileDto

/**
 * Shows the "actualizando catálogo" toast and then runs checkSyncStatus for the profile.
 */
suspend fun RefreshCatalog(context: Context, profile: ProfileDto?) {
    Toast.makeText(context, "Actualizando catálogo...", Toast.LENGTH_SHORT).show()
    // A null profile still triggers checkSyncStatus, with an empty id.
    val profileId = profile?.id ?: ""
    YoScreenParts.checkSyncStatus(context, profileId)
}
