package app.ui3

import androidx.lifecycle.viewModelScope
import app.ui2.KvStore
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the playlist credentials and refreshes the items, then reloads the
 * home sections when they are empty or a newer sync exists. The items refresh
 * is skipped when the flag is unchanged, no refresh is forced and items are
 * already loaded. Guarded by the view model's mutex so only one sync runs.
 */
class HomeSyncTask(
    private val ownerModel: ProfileHomeViewModel,
    private val force: Boolean,
    private val forceFlag: Boolean,
    private val catalogId: String,
) {
    suspend fun run() {
        val viewModel = ownerModel
        val lock = viewModel.requestTracker
        // Taken before lastProfileFlag is read, so a second sync waits and sees the flag this one
        // stored; the finally releases it on every early return too.
        lock.lock()
        try {
            val sameFlag = force == viewModel.lastKidsMode
            val itemsState = viewModel.itemsState
            // The refresh is skipped only when not forced, the flag is unchanged and items are
            // already loaded; empty items always lead to a reload.
            if (!forceFlag && sameFlag) {
                if (!itemsState.value.isEmpty()) {
                    return
                }
            }
            viewModel.lastKidsMode = force
            if (itemsState.value.isEmpty()) {
                viewModel.loadingState.value = true
            }
            val creds = XtreamRepository.loadIptvCredentials()
                ?: run {
                    viewModel.loadingState.value = false
                    return
                }
            val catalogKey = if (ApiClient.useOwnBackend) "global_catalog" else creds.second
            // The recent-watch collector starts at most once, since a set refreshJob blocks a
            // second launch; an empty catalogId never starts it.
            if (catalogId.length > 0 && viewModel.refreshJob == null) {
                viewModel.refreshJob = viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    CoroutineStart.DEFAULT,
                    RecentWatchCollector(viewModel, catalogId)
                )
            }
            withContext(Dispatchers.IO) { CatalogLoader2(viewModel, catalogKey, force).load() }
            val lastSyncTs = KvStore.getLong("last_sync_home_$catalogKey")
            val cachedTs = KvStore.getLong("last_loaded_home_ts_$catalogKey")
            if (ApiClient.useOwnBackend) {
                // The sections reload when the stored sync time is newer than the time recorded at
                // the last load, e.g. 200 > 150.
                val hasNewerSync = lastSyncTs > cachedTs
                // A forced reload (after a catalog refresh) also re-resolves the sections, so rows
                // resolved while the sync was still filling Room don't stay short.
                if (viewModel.sectionsState.value.isEmpty() || hasNewerSync || forceFlag) {
                    ProfileHomeViewModel.loadHome(viewModel, catalogKey, hasNewerSync)
                    // Recording lastSyncTs (200) makes the next run see 200 > 200 as false and
                    // skip the reload.
                    KvStore.store.encode("last_loaded_home_ts_$catalogKey", lastSyncTs)
                }
            }
            viewModel.loadingState.value = false
        } finally {
            lock.unlock()
        }
    }
}
