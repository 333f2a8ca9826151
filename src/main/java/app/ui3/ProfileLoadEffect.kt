package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the live catalog of the account into the view model and keeps the Xtream server info
 * for building channel URLs. A failed load leaves its message in statusTextState.
 */
class ProfileLoadEffect(
    private val viewModel: VivoViewModel,
    private val profileId: String,
    private val showAdult: Boolean,
    private val reloadKey: Int,
    private val statusTextState: androidx.compose.runtime.MutableState<String>,
    private val profileDataState: MutableState<Any?>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        profileDataState.value = XtreamRepository.loadServerInfo()
        val credentials = XtreamRepository.loadIptvCredentials()
        // With the own backend the catalog is stored under one shared key.
        val accountKey = if (ApiClient.useOwnBackend) "global_catalog" else credentials?.second ?: return
        try {
            withContext(Dispatchers.IO) { viewModel.load(accountKey, showAdult) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            statusTextState.value = e.message ?: ""
        }
    }
}
