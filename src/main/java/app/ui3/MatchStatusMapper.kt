/*
 * Maps a sports match to a status code, using a Unix time given at construction: 0 while live, 1
 * if kickoff is within the next hour, 2 otherwise.
 */
package app.ui3

import com.zalnovia.data.DeportesPartidoDto

class MatchStatusMapper(
    private val nowUnix: Long,
    private val kind:    Int
) : (com.zalnovia.data.DeportesPartidoDto) -> Int {
    private fun status(p: com.zalnovia.data.DeportesPartidoDto): Int {
        val finApprox  = p.finAprox ?: (p.timestampUnix + 3 * 3600)
        // The live window runs from kickoff to the end estimate (or kickoff plus three hours),
        // plus ten minutes; e.g. kickoff 1000 with no estimate stays live through 12400.
        val isLive     = p.timestampUnix > 0 && nowUnix in p.timestampUnix..(finApprox + 600)
        val isUpcoming = p.timestampUnix > 0 && (p.timestampUnix - nowUnix) in 1..3600
        return when {
            isLive     -> 0
            isUpcoming -> 1
            else       -> 2
        }
    }
    override operator fun invoke(p: com.zalnovia.data.DeportesPartidoDto): Int {
        return when (kind) {
            0 -> status(p)
            else -> status(p)
        }
    }
}
