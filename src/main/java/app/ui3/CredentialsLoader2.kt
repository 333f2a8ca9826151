/*
 * Reloads a profile, then loads the stored IPTV credentials and publishes the token into Compose
 * state. Unless the app's own backend is in use, it also publishes server info. A stored copy is
 * used when there is one; otherwise the info is fetched with the credentials and saved only when
 * the fetch returns something.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo

private class CredentialsLoader2(
    private val sessionManager: ProfileHomeViewModel,
    private val profileId: String?,
    private val forceReload: Boolean,
    private val retryCount: Int,
    private val onLoaded: () -> Unit,
    private val tokenState: MutableState<String?>,
    private val serverInfoState: MutableState<XtreamServerInfo?>
) {
    suspend fun load() {
        // Any retry forces the reload: retryCount 0 passes false and 1 passes true.
        val force = retryCount > 0
        sessionManager.reloadProfile(profileId ?: "", forceReload, force)
        
        // onLoaded fires only on retries, before the credentials are read, and even if none are
        // found later.
        if (retryCount > 0) {
            onLoaded()
        }
        
        // Missing credentials end the load and leave both states untouched.
        val creds = XtreamRepository.loadIptvCredentials() ?: return
        // creds.second becomes the token, and all three parts are passed together to the fetch and
        // the save.
        tokenState.value = creds.second
        
        // Solo cargar server info si NO usamos backend propio
        if (ApiClient.useOwnBackend) return
        
        // Check stored server info first
        val cached = XtreamRepository.loadServerInfo()
        if (cached != null) {
            serverInfoState.value = cached
            return
        }
        
        // Only fetch from API if cache miss
        val info = XtreamRepository.fetchServerInfo(creds.first, creds.second, creds.third)
        if (info != null) {
            XtreamRepository.saveSession(creds.first, creds.second, creds.third, info)
        }
        // A failed fetch still writes null here, which clears any earlier server info.
        serverInfoState.value = info
    }
}
