package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Looks up the programme airing now on the channel (EPG) and puts its title in statusTextState.
 * A channel without an EPG id shows no programme.
 */
class ChannelInfoTask(
    private val context: Context,
    private val item: CatalogItem,
    private val profileId: String,
    private val statusTextState: MutableState<String>,
    private val infoLoadingState: MutableState<Boolean>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val epgChannelId = item.epgChannelId
        if (epgChannelId.isNullOrBlank()) {
            statusTextState.value = ""
            return
        }
        infoLoadingState.value = true
        try {
            val current = withContext(Dispatchers.IO) {
                IptvDatabase.get(context).epgDao().getCurrentProgramme(epgChannelId, ApiClient.now())
            }
            statusTextState.value = current?.title ?: ""
        } catch (e: Exception) {
            statusTextState.value = ""
        } finally {
            infoLoadingState.value = false
        }
    }
}
