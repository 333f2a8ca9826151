/*
 * Starts status fetches for recently finished matches: partidos are filtered by end time and link,
 * then one MatchStatusFetcher2 per match is launched on the IO dispatcher, all sharing
 * launchedState.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.DeportesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MatchLinkLauncher(
    private val responseState: MutableState<DeportesResponse?>,
    private val nowMillis: Long,
    private val launchedState: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Needs a loaded response; a null value throws a NullPointerException.
        val resp = responseState.value!!
        // Only matches that ended recently (within 600 of the estimated end) and have an ESPN link
        resp.partidos.filter { match ->
            val fin = match.finAprox
            // The window starts strictly after finAprox and includes finAprox + 600 itself.
            fin != null && nowMillis > fin && nowMillis <= fin + 600 && match.espnLink != null
        }.forEach { match ->
            scope.launch(Dispatchers.IO, block = MatchStatusFetcher2(match, launchedState))
        }
    }
}
