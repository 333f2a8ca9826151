/*
 * Runs background sync on an IO scope whose SupervisorJob stops one failed child from cancelling
 * the others. startSync launches a single startup job, and runSyncWithResponse keeps a count of
 * overlapping runs under the object's lock so syncRunning stays true until the last one ends.
 * refreshData and syncAccount record a timestamp under the key name_event and then hand work to
 * their runner classes. All timestamps land in one shared map that is guarded by its own lock.
 */
package app.ui2

import android.content.Context
import com.zalnovia.data.SyncCheckResponse
import com.zalnovia.data.VersionApkDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Application-wide background data sync.
 */
object SyncManager {

    var latestApk      : VersionApkDto? = null
    @Volatile
    var syncRunning    : Boolean = false
    /**
     * Changed only inside synchronized(this) blocks, and syncRunning is derived from it there;
     * syncRunning itself is volatile so it can be read without the lock.
     */
    private var activeSyncs = 0

    var syncJob: Job? = null
    val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun startSync(
        context    : Context,
        accountKey : String,
        response   : SyncCheckResponse,
    ) {
        // Returns without launching while the previous job is still active; a finished or
        // cancelled job, or none at all, is replaced by a new one.
        if (syncJob?.isActive == true) return
        syncJob = syncScope.launch {
            runSyncWithResponse(context, accountKey, response, "Startup Sync")
        }
    }

    /**
     * Full sync job, run on the IO dispatcher; true when any part was updated.
     */
    suspend fun runSyncWithResponse(
        context    : Context,
        accountKey : String,
        response   : SyncCheckResponse,
        label      : String,
    ) = withContext(Dispatchers.IO) {
        // Example: two overlapping runs raise the count to 2; when the first finishes it drops to
        // 1 and syncRunning stays true, and only the second finish clears it.
        synchronized(this@SyncManager) {
            activeSyncs++
            syncRunning = true
        }
        // The finally updates syncRunning even when timing throws or the coroutine is cancelled.
        try {
            recordTiming(accountKey, label)
            SyncCheckCoroutine(response, context, accountKey, label).invoke(this)
        } finally {
            synchronized(this@SyncManager) {
                activeSyncs--
                syncRunning = activeSyncs > 0
            }
        }
    }

    suspend fun refreshData(context: Context, childId: String) {
        withContext(Dispatchers.IO) {
            recordTiming(childId, "refresh")
            SyncCheckRunner(context, childId).run()
        }
    }

    /**
     * The map holds only the latest time per key; re-putting an existing key overwrites its value
     * but keeps the key's original insertion position.
     */
    val timings = LinkedHashMap<String, Long>()

    fun recordTiming(name: String, event: String) {
        // For example, name "a1" with event "start" gives the key "a1_start", so repeated events
        // for the same name overwrite each other.
        val key = "${name}_${event}"
        synchronized(timings) {
            timings[key] = System.currentTimeMillis()
        }
    }

    /** Per-account sync logic. */
    suspend fun syncAccount(
        context   : Context,
        childId   : String,
        accountId : String,
        response  : SyncCheckResponse,
        label     : String
    ) = withContext(Dispatchers.IO) {
        recordTiming(accountId, "start")
        ProfileSyncJob(label, accountId, response, context, childId).run()
        // This end mark is written only when the job returns normally; if it throws, only the
        // start mark remains.
        recordTiming(accountId, "end")
    }
}
