/*
 * Coroutine body that loads a series summary and reports progress through Compose states: it
 * raises the loading flag, clears the error and zeroes the item count, fetches text on the IO
 * dispatcher, parses it into seriesInfo and lowers the flag afterward, success or not.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LoadSeriesDetailCoroutine(
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val itemCount: MutableState<Int>,
    private val seriesId: String,
    private val seriesInfo: MutableState<EspnGameData?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isLoading.value = true
        errorMessage.value = null
        itemCount.value = 0
        try {
            val json = withContext(Dispatchers.IO) {
                DownloadTextLambda(seriesId, null).invoke(this, null) as String
            }
            seriesInfo.value = parseSummary(json)
            // A parse that yields null counts as an error even though no exception was thrown.
            if (seriesInfo.value == null) {
                errorMessage.value = "Sin datos disponibles"
            }
        } catch (e: Exception) {
            errorMessage.value = "Error al cargar"
        }
        isLoading.value = false
    }
}
