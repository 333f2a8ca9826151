/*
 * Decides whether a sync response needs local catalog updates by reading the last stored sync
 * times and passing them, with the server timestamps, to CatalogSyncJob. The job runs inside
 * coroutineScope, so invoke suspends until the job and any children finish. The AtomicBoolean it
 * shares with the job reports the outcome.
 */
package app.ui2

import android.content.Context
import com.zalnovia.data.ApiClient
import com.zalnovia.data.SyncCheckResponse
import com.zalnovia.data.local.IptvDatabase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SyncCheckCoroutine(
    private val response: SyncCheckResponse,
    private val context: Context,
    private val catalogKey: String?,
    private val screenName: String
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // A response without timestamps ends the check with false and reads no storage.
        val timestamps = response.timestamps ?: return false

        val db = IptvDatabase.get(context)
        val catalogDao = db.catalogDao()
        // With the own backend, all callers share the global_catalog keys; otherwise a null
        // catalogKey is interpolated literally, giving keys like last_sync_mov_null.
        val catalogKey = if (ApiClient.useOwnBackend) "global_catalog" else this.catalogKey
        val lastLiveCat = KvStore.getLong("last_sync_live_cat_$catalogKey")
        val lastVod = KvStore.getLong("last_sync_mov_$catalogKey")
        val lastSeries = KvStore.getLong("last_sync_ser_$catalogKey")
        val lastChannels = KvStore.getLong("last_sync_chs_$catalogKey")
        val lastHome = KvStore.getLong("last_sync_home_$catalogKey")
        val lastEpgPref = KvStore.getLong("last_sync_epg_$catalogKey")

        val profileId = KvStore.getString("profile_id", "") ?: ""
        if (profileId.isNotEmpty()) KvStore.getLong("last_profile_updated_at_$profileId")

        val isSplash = (screenName == "splash")
        val isInicio = (screenName == "inicio")
        val isVivo = (screenName == "vivo")

        timestamps.live_categories
        timestamps.movies
        timestamps.series
        timestamps.channels
        timestamps.home
        timestamps.epg
        response.profileUpdatedAt

        // Set by the sync job when anything was updated
        val result = AtomicBoolean(false)
        @Suppress("UNCHECKED_CAST") coroutineScope(CatalogSyncJob(
            isSplash, isVivo, timestamps, lastLiveCat, catalogDao, catalogKey, result,
            isInicio, lastVod, lastSeries, lastChannels, lastEpgPref, db, lastHome, null
        ) as suspend CoroutineScope.() -> Any?)

        // This is read only after coroutineScope returns, so any write the job makes is visible
        // here.
        return result.get()
    }
}
