package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Ejecuta la carga en Dispatchers.IO. */
internal suspend fun ContentLoadEffect(
    accent: State<*>,
    db: IptvDatabase,
    profileId: String,
    item: State<*>,
    result: MutableState<WatchStateDto?>,
    active: MutableState<Boolean?>,
) {
    // Runs WatchStateLoader3 on an IO thread so database access never blocks the caller's
    // dispatcher.
    withContext(Dispatchers.IO) {
        WatchStateLoader3(accent, db, profileId, item, result, active)
    }
}
