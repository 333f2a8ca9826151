/*
 * Runs a loader on the IO dispatcher and suspends the caller until it completes. The loader is
 * built from two observed lists, the database and a profile id, and is given the result and active
 * states.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.WatchStateEntity
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Ejecuta la carga en Dispatchers.IO. */
internal suspend fun ContentLoadEffect(
    accent: State<List<WatchStateEntity>>,
    db: IptvDatabase,
    profileId: String,
    item: State<List<FavoriteEntity>>,
    result: MutableState<List<WatchStateEntity>>,
    active: MutableState<List<FavoriteEntity>>,
) {
    withContext(Dispatchers.IO) {
        // watchStateLoader3 returns a function of a CoroutineScope, which is invoked at once with
        // the IO scope. withContext returns only after that call and any children it starts in
        // this scope finish.
        watchStateLoader3(accent, db, profileId, item, result, active)(this)
    }
}
