package app.ui3

import android.content.Context
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Reloads the live catalog from the database when a refresh is forced (after a catalog sync),
 * then tells the caller through onRefreshed.
 */
class RefreshCatalogEffect(
    private val viewModel: VivoViewModel,
    private val continuation: Continuation<Unit>?,
    private val context: Context,
    private val profileId: String,
    private val onRefreshed: () -> Unit,
    private val forceRefresh: Boolean,
    private val showAdult: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!forceRefresh) return
        val credentials = XtreamRepository.loadIptvCredentials()
        val accountKey = if (ApiClient.useOwnBackend) "global_catalog" else credentials?.second ?: return
        withContext(Dispatchers.IO) { viewModel.load(accountKey, showAdult) }
        onRefreshed()
    }
}
