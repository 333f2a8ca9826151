/*
 * Sends a delete request through RokuCastDeleter on the IO dispatcher and reports the outcome
 * through shared Compose states. On success it sets the status text, clears isRunning, calls
 * onSuccess, waits 1200 ms, then calls onFailure.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class StopTransmissionCoroutine(
    private val onSuccess: () -> Any?,
    private val onFailure: () -> Any?,
    private val url: String,
    private val message: String,
    private val statusText: MutableState<String?>,
    private val isRunning: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            @Suppress("UNCHECKED_CAST")
            val response = withContext(Dispatchers.IO, RokuCastDeleter(url, message, null) as suspend CoroutineScope.() -> Response<*>)
            if (!response.isSuccessful) {
                // A 404 reply, for example, shows "Error 404"; isRunning stays unchanged and
                // neither callback runs.
                statusText.value = "Error ${response.code()}"
            } else {
                statusText.value = "✓ Transmisión detenida"
                isRunning.value = false
                onSuccess()
                // onFailure runs only here, 1200 ms after onSuccess; an HTTP error or exception
                // skips both callbacks.
                delay(1200)
                onFailure()
            }
        } catch (e: Exception) {
            statusText.value = "Error: ${e.message}"
        } finally {
            // isBusy is cleared on every path, including errors and cancellation.
            isBusy.value = false
        }
    }
}
