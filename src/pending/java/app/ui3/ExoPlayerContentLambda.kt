/*
 * Holds a subtitle dialog's arguments so a recomposition can call it again with the same values.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.media3.exoplayer.ExoPlayer

// Recompose-scope restart lambda that re-invokes PlaybackUtils.showSubtitleDialog.
class ExoPlayerContentLambda(
    private val items: List<*>,
    private val player: ExoPlayer,
    private val onAction: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // ORing 1 into the captured flags sets their low bit before updateChangedFlags.
        PlaybackUtils.showSubtitleDialog(items, player, onAction, p1, updateChangedFlags(changedFlags or 1))
    }
}
