/*
 * Caches a playlist's home screen data when a sync is requested or due and the server's home
 * timestamp is newer than the last sync. The response body is serialized to JSON with Gson and
 * stored under a key for the playlist. The same timestamp is saved as both the last sync and the
 * last loaded marker. The shared updated flag is set after this, and failures other than
 * cancellation end the run quietly.
 */
package app.ui2

import com.google.gson.Gson
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncTimestampsDto
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

internal class HomeSyncJob(
    @JvmField val forceSync: Boolean, @JvmField val needsSync: Boolean,
    @JvmField val timestamps: SyncTimestampsDto, @JvmField val lastSync: Long,
    @JvmField val playlistId: String, @JvmField val updated: AtomicBoolean,
) {
    suspend fun run() {
        if (forceSync || needsSync) {
            // The timestamp must be strictly newer, so a repeat call with the same value does
            // nothing.
            if (timestamps.home > lastSync) {
                try {
                    val homeRes = ApiClient.service.getHome().execute()
                    if (homeRes.isSuccessful && homeRes.body() != null) {
                        val cacheKey = "cached_home_$playlistId"
                        val homeJson: String? = Gson().toJson(homeRes.body())
                        // A null from toJson removes the cached entry instead of storing null.
                        if (homeJson == null) {
                            KvStore.store.remove(cacheKey)
                        } else {
                            KvStore.store.encode(cacheKey, homeJson)
                        }
                        KvStore.store.encode("last_sync_home_$playlistId", timestamps.home)
                        // Both markers get the same value here, so a later run comparing against
                        // either one sees this sync.
                        KvStore.store.encode("last_loaded_home_ts_$playlistId", timestamps.home)
                        updated.set(true)
                    }
                } catch (ce: CancellationException) {
                    // Cancellation is rethrown so it reaches the caller.
                    throw ce
                } catch (e: Exception) {
                    // Network or parse failures are swallowed, leaving the cache, markers and flag
                    // unchanged.
                    e.message
                }
            }
        }
    }
}
