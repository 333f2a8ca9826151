package app.ui2

import android.content.Context
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Fetches server info or runs a full Xtream catalog sync for the active playlist. */
internal class XtreamSyncCheck(
    val useOwnBackend: Boolean,
    val context: Context,
    val playlistId: String,
) {
    suspend fun run(): Boolean {
        val catalogDao = IptvDatabase.get(context).catalogDao()
        // Missing credentials fail the check without syncing.
        val activePlaylist = XtreamRepository.loadIptvCredentials() ?: return false
        val user = activePlaylist.first
        val pass = activePlaylist.second
        val baseUrl = activePlaylist.third
        val nowMs = System.currentTimeMillis()
        // Skip the full sync when the catalog is cached and was synced within the last day
        if (!useOwnBackend) {
            val hasItems = catalogDao.getItemsCount(playlistId) > 0
            val lastSyncMs = KvStore.store.decodeLong("last_full_xtream_sync_$playlistId")
            val oneDayMs = 86_400_000L
            // For example, a sync 23 hours ago gives 82,800,000 ms, under 86,400,000, so only
            // server info is fetched.
            if (hasItems && (nowMs - lastSyncMs) < oneDayMs) {
                XtreamRepository.fetchServerInfo(user, pass, baseUrl)
                return true
            }
        }
        try {
            // coroutineScope waits for every child launched by the refresh job and rethrows any
            // failure.
            @Suppress("UNCHECKED_CAST") coroutineScope(CatalogRefreshJob(user, pass, baseUrl, catalogDao, playlistId, null) as suspend CoroutineScope.() -> Any?)
            // The start time is stored, and only after success; a failure keeps the old timestamp.
            KvStore.store.encode("last_full_xtream_sync_$playlistId", nowMs)
            return true
        } catch (_: Exception) {
            return false
        }
    }
}
