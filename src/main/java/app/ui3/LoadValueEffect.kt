package app.ui3

import androidx.compose.runtime.MutableState
import app.trailer.TrailerFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Carga el valor de [key] en IO y lo copia al estado; si resulta nulo, activa [loadingState]. */
internal suspend fun LoadValueEffect(
    key: String,
    valueState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    valueState.value = withContext(Dispatchers.IO) { (TrailerFetcher(key, null) as suspend CoroutineScope.() -> String?)(this) }

    // Only a null result touches loadingState, setting it true; a non-null result leaves it as it
    // was.
    if (valueState.value == null) {
        loadingState.value = true
    }
}
