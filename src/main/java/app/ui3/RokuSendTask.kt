package app.ui3

import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a live channel to the Roku (when Roku is enabled): the live request of [RokuCastCoroutine],
 * with the Xtream user taken from the stored credentials. The last argument is the unused
 * continuation slot the callers still pass.
 */
internal class RokuSendTask(
    private val rokuCode: String,
    private val profileId: String,
    private val androidId: String,
    private val credentials: Triple<String, String, String>?,
    private val item: CatalogItem,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RokuCastCoroutine(rokuCode, profileId, androidId, credentials, item, token)
    }
}
