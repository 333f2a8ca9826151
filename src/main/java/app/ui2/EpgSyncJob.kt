/*
 * Refreshes the stored EPG programme guide when a sync is requested or due and the server's EPG
 * timestamp is newer than the last sync. It empties the programme table, flattens the response's
 * per-channel programme lists into rows, and inserts them. It then saves the timestamp under a key
 * for the playlist and sets the shared updated flag. Cancellation is rethrown, and any other
 * exception ends the run without changes to the flag.
 */
package app.ui2

import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncTimestampsDto
import com.zalnovia.data.local.EpgProgrammeEntity
import com.zalnovia.data.local.IptvDatabase
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

internal class EpgSyncJob(
    @JvmField val forceSync: Boolean, @JvmField val needsSync: Boolean,
    @JvmField val timestamps: SyncTimestampsDto, @JvmField val lastSync: Long,
    @JvmField val database: IptvDatabase, @JvmField val playlistId: String,
    @JvmField val updated: AtomicBoolean,
) {
    suspend fun run() {
        try {
            // With epg 300 and lastSync 300 nothing happens, because the timestamp must be
            // strictly newer.
            if ((forceSync || needsSync) && timestamps.epg > lastSync) {
                val response = ApiClient.service.getEpg().execute()

                if (response.isSuccessful && response.body() != null) {
                    val epgResponse = response.body()!!
                    val epgDao = database.epgDao()

                    // deleteAll() takes no playlist argument, so it clears the table before the
                    // fresh rows go in.
                    epgDao.deleteAll()

                    // Each map entry gives a channel id and its programmes; two channels with 3
                    // and 2 programmes give 5 rows.
                    val allProgs = epgResponse.channels.flatMap { (channelId, progs) ->
                        progs.map { p ->
                            EpgProgrammeEntity(
                                epgChannelId = channelId,
                                title = p.title,
                                description = p.description,
                                startMs = p.start,
                                endMs = p.end
                            )
                        }
                    }
                    epgDao.insertAll(allProgs)
                    // The timestamp is written only after the insert succeeds, so a failed insert
                    // leaves the old marker in place for the next run.
                    KvStore.store.encode("last_sync_epg_$playlistId", timestamps.epg)
                    updated.set(true)
                    allProgs.size
                    epgResponse.channels.size
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the coroutine stops.
            throw ce
        } catch (e: Exception) {
            // Other exceptions are dropped, and run() returns normally.
            e.message
        }
    }
}
