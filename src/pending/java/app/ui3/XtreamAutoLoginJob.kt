package app.ui3

import android.content.Context
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * When the own backend is used and [userId] is set, logs in to the backend on the IO
 * dispatcher with the stored IPTV credentials.
 */
suspend fun xtreamAutoLoginToBackend(
    viewModel: ProfileHomeViewModel, context: Context, userId: String, localOnly: Boolean,
    onSuccess: () -> Unit, force: Boolean
) {
    // With localOnly set, no login is attempted, whatever the backend setting.
    if (!localOnly && ApiClient.useOwnBackend) {
        if (userId.length == 0) return
        val creds = XtreamRepository.loadIptvCredentials() ?: return
        // Only the second credential, used as the username, reaches the login call. The other
        // fields are not sent.
        val username = creds.second
        withContext(Dispatchers.IO) {
            loginToBackend(viewModel, context, userId, username, onSuccess, force)
        }
    }
}
