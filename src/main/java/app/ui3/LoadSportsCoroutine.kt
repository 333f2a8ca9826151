/*
 * Coroutine body that fetches the sports listing and reports through shared loading, error and
 * result states. It needs a stored token first; the call then runs on the IO dispatcher and writes
 * its result and errors into those same states.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.data.DeportesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSportsCoroutine(
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val sportsResult: MutableState<DeportesResponse?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isLoading.value = true
        errorMessage.value = null
        try {
            val token = KvStore.getString("token", "") ?: ""
            if (token.isEmpty()) {
                errorMessage.value = "Sesión no iniciada"
                // The early return skips the final reset, so the flag is lowered here.
                isLoading.value = false
                return
            }
            withContext(Dispatchers.IO) {
                LoadDeportesCall(token, sportsResult, errorMessage, null).invokeSuspend(Unit)
            }
        } catch (e: Exception) {
            errorMessage.value = "Deportes no disponible actualmente - intenta más tarde"
        }
        isLoading.value = false
    }
}
