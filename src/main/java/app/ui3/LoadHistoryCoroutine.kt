/*
 * Collects the profile's 50 most recent watch states and hands each emission to a
 * WatchStateCollector that writes historyState. The collect call suspends while the flow stays
 * open.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.CoroutineScope

internal class LoadHistoryCoroutine(
    private val context: Context,
    private val historyState: MutableState<List<Any>>,
    private val profileId: String,
) : suspend (CoroutineScope) -> Any {
    override suspend operator fun invoke(scope: CoroutineScope): Any {
        try {
            val db = IptvDatabase.get(context)
            db.watchStateDao().getRecentWatchStatesFlow(profileId, 50)
                .collect(WatchStateCollector(db, historyState as MutableState<List<com.zalnovia.data.WatchStateDto>>, 0))
        } catch (e: Exception) {
            // On any exception the lambda logs a warning and returns the int result of Log.w;
            // otherwise it returns Unit.
            return android.util.Log.w("InicioScreenMobile", "History flow fail: ${e.message}")
        }
        return Unit
    }
}
