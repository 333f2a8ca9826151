/*
 * Wraps one of two composables behind a private kind tag: kind 0 renders PlayerRow, and any other
 * kind registers BackHandler with flag as its enabled switch.
 */
package app.ui3

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** Contenido recompuesto según el modo:
 *  0: PlayerRow(player, flag).
 *  1: BackHandler(flag, onBack). */
class ContentComposable private constructor(
    val kind: Int,
    val flag: Boolean,
    val content: Any?,
) {
    constructor(player: EspnPlayer, flag: Boolean) : this(0, flag, player)

    constructor(flag: Boolean, onBack: () -> Unit) : this(1, flag, onBack)

    @Composable
    fun invoke() {
        when (kind) {
            0 -> {
                // The cast holds because only the player constructor sets kind 0.
                val ep = content as EspnPlayer
                PlayerRow(ep, flag)
            }
            else -> BackHandler(flag, content as () -> Unit)
        }
    }
}
