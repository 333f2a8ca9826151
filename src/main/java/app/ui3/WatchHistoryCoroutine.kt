/*
 * Opens the app database and feeds historyItems from the profile's recent-watch-state flow,
 * requested with 50. Any exception thrown while opening or collecting is logged as a warning under
 * "InicioScreenTV" and is not rethrown.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.local.IptvDatabase

suspend fun WatchHistoryCoroutine(context: android.content.Context, profileId: String, historyItems: MutableState<List<Any?>?>) {
    try {
        val db = IptvDatabase.get(context)
        // Collects the recent watch states into historyItems.
        db.watchStateDao().getRecentWatchStatesFlow(profileId, 50).collect(WatchStateCollector(db, historyItems as MutableState<List<com.zalnovia.data.WatchStateDto>>, 1))
    } catch (e: Exception) {
        android.util.Log.w("InicioScreenTV", "History flow fail: ${e.message}")
    }
}
