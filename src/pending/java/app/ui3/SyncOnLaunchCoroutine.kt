package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Starts the startup sync and counts down five seconds before calling onDone.
class SyncOnLaunchCoroutine(
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val context: Context,
    private val syncingState: MutableState<Boolean>,
    private val profileKey: String,
    private val errorState: MutableState<String?>,
    private val progressState: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val startTime = System.currentTimeMillis()
        val token = KvStore.getString("token", "") ?: ""
        val account = KvStore.getString("account_code", "") ?: ""
        val profile = KvStore.getString("profile_id", "") ?: ""
        withContext(Dispatchers.IO) {
            // Touching writableDatabase opens the database now, on IO, before the migration flag
            // below is read.
            val db = IptvDatabase.getNew(context)
            db.openHelper.writableDatabase.query("SELECT 1").close()
        }
        // Throws what an unset lateinit would when the store is missing.
        val kvStore = KvStore.store ?: throw UninitializedPropertyAccessException("lateinit property kv has not been initialized")
        syncingState.value = kvStore.b("needs_full_sync_after_migration")

        var warmJob: Job? = null
        // The migration sync runs in this coroutine's scope and is joined at the end, so onDone
        // waits for it.
        if (syncingState.value) {
            warmJob = coroutineScope.launch(Dispatchers.IO) {
                OfflineSyncManager.forceFullSync(context, profileKey)
                WatchStateLoader.syncProfileSync(context, profileKey)
            }
        }
        // These refreshes go to scope and are never joined. They are skipped while a full sync is
        // pending.
        if (ApiClient.useOwnBackend && !syncingState.value) {
            scope.launch(Dispatchers.IO) {
                val dao = IptvDatabase.getNew(context).streamCacheDao()
                val count = dao.countOwnStreams(profileKey)
                // The agency refresh runs only when no own streams are cached. Both refreshes
                // finish before the final full sync.
                val agencyJob = if (count == 0) {
                    launch { OwnBackendLoader.refreshFromAgency(profile, token, account, context, profileKey, errorState) }
                } else null
                val dashJob = launch { OwnBackendLoader.refreshFromDashboard(account, context, profileKey, errorState) }
                agencyJob?.join()
                dashJob.join()
                OfflineSyncManager.forceFullSync(context, profileKey)
            }
        } else if (!syncingState.value && account.length > 0) {
            scope.launch(Dispatchers.IO) {
                Provider2Loader.refreshFromProvider(context, profileKey)
            }
        }

        // Polls every 100 ms for 5 s from startTime, publishing whole seconds left. For example,
        // 2300 ms elapsed shows 5 - 2 = 3.
        while (true) {
            val elapsed = System.currentTimeMillis() - startTime
            if (elapsed >= 5000) break
            val secs = (5 - (System.currentTimeMillis() - startTime) / 1000).toInt().coerceIn(0, 5)
            progressState.intValue = secs
            delay(100)
        }
        // The migration sync may outlast the countdown. onDone waits for it.
        warmJob?.join()
        syncingState.value = false
        onDone()
    }
}
