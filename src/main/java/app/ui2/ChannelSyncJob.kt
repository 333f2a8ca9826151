/*
 * Replaces one playlist's stored live channels with a fresh copy from the server when a sync is
 * requested or due and the server's channel timestamp is newer than the last sync. It deletes the
 * playlist's "live" rows, rebuilds them with one row per channel category, and stores the new
 * timestamp. It sets the shared updated flag only after a successful write. Cancellation is
 * rethrown, and any other exception ends the run quietly.
 */
package app.ui2

import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncTimestampsDto
import com.zalnovia.data.local.CatalogDao
import com.zalnovia.data.local.toEntity
import com.zalnovia.data.toCatalogItem
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

internal class ChannelSyncJob(
    @JvmField val forceSync: Boolean, @JvmField val needsSync: Boolean,
    @JvmField val timestamps: SyncTimestampsDto, @JvmField val lastSync: Long,
    @JvmField val dao: CatalogDao, @JvmField val playlistId: String,
    @JvmField val updated: AtomicBoolean,
) {
    suspend fun run() {
        try {
            // Both checks must pass: with channels 200 and lastSync 150 it fetches, but with 150
            // and 150 it skips.
            if ((forceSync || needsSync) && timestamps.channels > lastSync) {
                // execute() is synchronous, so the network call blocks the thread this coroutine
                // runs on.
                val res = ApiClient.service.getChannels(null).execute()
                if (res.isSuccessful && res.body() != null) {
                    val chBody = res.body()!!
                    // The old rows are removed before the new ones are built, and the timestamp is
                    // stored only after the insert, so a failure here leaves the marker unchanged
                    // for a retry.
                    dao.deleteItems(playlistId, "live")
                    // A channel may list several comma-separated categories; missing ones fall back to "0".
                    val entities = chBody.channels.flatMap { ch ->
                        (ch.category_id?.ifEmpty { "0" } ?: "0")
                            .split(",").map { it.trim() }.filter { it.isNotEmpty() }
                            .map { cat -> ch.toCatalogItem().toEntity(playlistId, "live", cat) }
                    }
                    // For example, category_id "3, 7" yields rows for "3" and "7", null or ""
                    // yields one "0" row, and "," splits into blanks that are filtered out, so
                    // that channel yields no row.
                    dao.insertItems(entities)
                    // The marker is keyed by playlist, and a later run compares against the value
                    // stored here.
                    KvStore.store.encode("last_sync_chs_$playlistId", timestamps.channels)
                    updated.set(true)
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops.
            throw ce
        } catch (e: Exception) {
            // Any other failure is swallowed, so run() returns normally without setting updated.
            e.message
        }
    }
}
