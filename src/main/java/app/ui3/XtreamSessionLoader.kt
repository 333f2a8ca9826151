package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo

/**
 * Refreshes the view model, publishes the stored IPTV token and, when not using the own
 * backend, loads the cached server info or fetches it and saves the session.
 */
suspend fun loadXtreamSession(
    viewModel: ProfileHomeViewModel, key: String, enabled: Boolean,
    count: Int, tokenState: MutableState<String?>, serverInfoState: MutableState<XtreamServerInfo?>
) {
    // The refresh runs before the credentials check, so it happens even when no IPTV credentials
    // are stored.
    viewModel.reloadProfile(key, enabled, count > 0)
    val creds = XtreamRepository.loadIptvCredentials() ?: return
    val token = creds.second
    tokenState.value = token
    if (!ApiClient.useOwnBackend) { // when using the backend, info comes from the server
        val cached = XtreamRepository.loadServerInfo()
        // A cached value is published as is, and no fetch happens in that case.
        if (cached != null) serverInfoState.value = cached
        else {
            val fetched = XtreamRepository.fetchServerInfo(creds.first, token, creds.third)
            // Only a successful fetch is saved. A null result is still published and replaces any
            // previous value.
            if (fetched != null) XtreamRepository.saveSession(creds.first, creds.second, creds.third, fetched)
            serverInfoState.value = fetched
        }
    }
}
