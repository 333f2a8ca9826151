/*
 * Keeps the home-screen state flows for one profile. It loads home sections from a cached JSON
 * entry for each profile, or else from the network, and caches any fresh response. reloadProfile
 * decides whether a reload is needed and launches HomeSyncTask in viewModelScope. loadHome takes
 * the view model explicitly and publishes its result only through sectionsState.
 */
package app.ui3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui2.KvStore
import com.google.gson.Gson
import com.zalnovia.data.DynamicHomeResponse
import com.zalnovia.data.HomeSectionDto
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import retrofit2.Response

class ProfileHomeViewModel(
    application: Application,
) : AndroidViewModel(application) {

    companion object {
        /**
         * Uses the cached sections when skipCache is false and the cache parses. Otherwise it
         * fetches, caches and uses the response body's sections.
         */
        suspend fun loadHome(
            vm: ProfileHomeViewModel,
            profileId: String,
            skipCache: Boolean,
        ) {
            // Any exception in the load is caught here, so a failed fetch or parse leaves
            // sectionsState as it was.
            try {
                // For example, profileId "p1" gives the key "cached_home_p1".
                val homeCache = "cached_home_$profileId"
                val cachedHome = vm.prefs.getString(homeCache, null)

                var sections: List<HomeSectionDto>? = if (!skipCache && cachedHome != null) {
                    try {
                        // A cache entry that fails to parse becomes null, so the code falls
                        // through to a network fetch instead of aborting.
                        Gson().fromJson(cachedHome, DynamicHomeResponse::class.java).sections
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (sections == null) {
                    // The fetch runs on the IO dispatcher. A result that is not a Response throws
                    // ClassCastException, which the outer catch absorbs.
                    val response = withContext(Dispatchers.IO, HomeFetchLambda(2, null) as suspend CoroutineScope.() -> Any?) as Response<*>
                    sections = if (response.isSuccessful && response.body() != null) {
                        val home = response.body() as DynamicHomeResponse
                        val key = "cached_home_$profileId"
                        val json = Gson().toJson(home)
                        val kv = KvStore.store
                        // A null JSON result removes the key rather than storing anything under
                        // it.
                        if (json == null) {
                            kv.remove(key)
                        } else {
                            kv.encode(key, json)
                        }
                        home.sections
                    } else {
                        null
                    }
                }
                // With no sections from either source, the method returns and the old list stays
                // published.
                if (sections == null) return
                val list = ArrayList<Any?>()
                // The list is filled on IO, and sectionsState is set only after homeSectionsLoader
                // finishes.
                withContext(Dispatchers.IO) { homeSectionsLoader(sections, vm, list as ArrayList<Triple<String, String, List<Pair<CatalogItem, String>>>>) }
                vm.sectionsState.value = list
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * A forced refresh in reloadProfile cancels this job and clears it.
     */
    var refreshJob: Job? = null
    /**
     * This starts null, and a Boolean never equals null, so the first reloadProfile call never
     * counts as the same mode.
     */
    var lastKidsMode: Boolean? = null
    val database = IptvDatabase.get(application)
    val prefs = KvStore.instance
    val sectionsState = MutableStateFlow<List<Any?>>(emptyList())
    val contentState = MutableStateFlow<List<Any?>>(emptyList())
    val itemsState = MutableStateFlow<List<Any?>>(emptyList())
    val featuredState = MutableStateFlow<List<Any?>>(emptyList())
    val genresState = MutableStateFlow<List<Any?>>(emptyList())
    val errorState = MutableStateFlow<Map<String, List<CatalogItem>>>(emptyMap())
    val loadingState = MutableStateFlow(false)
    val requestTracker = Mutex()

    fun reloadProfile(
        profileId: String,
        isProfileKids: Boolean,
        forceRefresh: Boolean,
    ) {

        val sameMode = isProfileKids == lastKidsMode

        // A reload is skipped when it is not forced, the kids mode matches and items are already
        // loaded. For example, with lastKidsMode false and items present, a second call with
        // isProfileKids false returns here.
        if (!forceRefresh && sameMode && !(itemsState.value as Collection<*>).isEmpty()) return

        if (forceRefresh) {
            refreshJob?.cancel(null)
            refreshJob = null
        }

        viewModelScope.launch(
            block = { HomeSyncTask(this@ProfileHomeViewModel, isProfileKids, forceRefresh, profileId).run() }
        )
    }
}
