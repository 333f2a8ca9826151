/*
 * Loads a summary for the query. It sets the loading flag, fetches text on the IO dispatcher
 * through UrlTextFetchLambda, parses it with parseSummary, and publishes the result or an error
 * message into the Compose states.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDataCoroutine(
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val query: String,
    private val result: MutableState<EspnGameData?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        // Clears any earlier error so a new attempt starts with no message shown.
        error.value = null
        try {
            val text = withContext(Dispatchers.IO, UrlTextFetchLambda(query, null) as suspend CoroutineScope.() -> String)
            result.value = parseSummary(text)
            // A null parse is reported as no data, which is kept apart from a failed fetch.
            if (result.value == null) error.value = "Sin datos disponibles"
        } catch (e: CancellationException) {
            // Cancellation is rethrown, which skips the final reset, so loading stays true.
            throw e
        } catch (e: Exception) {
            error.value = "Error al cargar"
        }
        loading.value = false
    }
}
