/*
 * Forwards a match's streamId, title, espnLink and Unix timestamp to the callback; both kind
 * branches pass the same fields.
 */
package app.ui3

import com.zalnovia.data.DeportesPartidoDto

class SportsMatchCallback(private val kind: Int, private val onMatch: (Int?, String?, String?, Long?) -> Unit) : (DeportesPartidoDto) -> Unit {
    override fun invoke(it: DeportesPartidoDto) {
        when (kind) {
            0 -> onMatch(it.streamId, it.title, it.espnLink, it.timestampUnix)
            else -> onMatch(it.streamId, it.title, it.espnLink, it.timestampUnix)
        }
    }
}
