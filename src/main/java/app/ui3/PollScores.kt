/*
 * Picks matches whose approximate end falls shortly before now and starts a background fetch for
 * each one, so scores are checked only briefly after a match ends.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.DeportesPartidoDto
import com.zalnovia.data.DeportesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Launches a fetch for every match with a link whose approximate end lies within 600 before `now`.
fun CoroutineScope.pollScores(
    deportesResponse: MutableState<DeportesResponse?>,
    now: Long,
    loadDeportes: MutableState<Set<Any>>,
) {
    // Precondition: deportesResponse must already hold a response, or the !! throws.
    val partidos = deportesResponse.value!!.partidos
    val justEnded = ArrayList<DeportesPartidoDto>()
    for (p in partidos) {
        // Matches without finAprox are skipped.
        val finAprox = p.finAprox ?: continue
        // The window excludes finAprox itself and includes finAprox + 600; e.g. with finAprox
        // 1000, now 1001 to 1600 qualifies, while 1000 and 1601 do not.
        if (now > finAprox && now <= finAprox + 600L && p.espnLink != null) {
            justEnded.add(p)
        }
    }
    for (p in justEnded) {
        // Each selected match gets its own IO coroutine in the receiver scope, which runs
        // MatchStatusFetcher with that match and loadDeportes.
        launch(
            context = Dispatchers.IO,
            block = { MatchStatusFetcher(p, loadDeportes) },
        )
    }
}
