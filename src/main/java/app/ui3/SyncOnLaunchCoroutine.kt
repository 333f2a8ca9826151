package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import app.ui2.SyncManager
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
            val db = IptvDatabase.get(context)
            db.openHelper.writableDatabase.query("SELECT 1").close()
        }
        // Throws what an unset lateinit would when the store is missing.
        val kvStore = KvStore.store ?: throw UninitializedPropertyAccessException("lateinit property kv has not been initialized")
        syncingState.value = kvStore.decodeBool("needs_full_sync_after_migration")

        var warmJob: Job? = null
        // The migration sync runs in this coroutine's scope and is joined at the end, so onDone
        // waits for it.
        if (syncingState.value) {
            warmJob = coroutineScope.launch(Dispatchers.IO) {
                // refreshData also pulls the profile's history and favorites on the own backend.
                SyncManager.refreshData(context, profileKey)
            }
        }
        // This refresh goes to scope and is never joined. It is skipped while a full sync is
        // pending, and without the own backend it needs an account code.
        if ((ApiClient.useOwnBackend || account.length > 0) && !syncingState.value) {
            scope.launch(Dispatchers.IO) {
                SyncManager.refreshData(context, profileKey)
            }
        }

        // The splash image from sync-check (into the splash's image state) and the silent re-login
        // with the stored password, for the profile and account read above.
        scope.launch(Dispatchers.IO) { splashLoadJob(profile, token, account, context, profileKey, errorState) }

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
