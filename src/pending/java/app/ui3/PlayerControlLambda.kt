/*
 * Holds every argument of one PlayerControls.PlayerControlBar call so the bar can be composed
 * again with a new Composer; visibility checks are suppressed so updateChangedFlags can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class PlayerControlLambda(
    val modifier: Modifier,
    val fromValue: Boolean,
    val itemContent: (Int) -> Unit,
    val measurePolicy: Int,
    val effect: Boolean,
    val widthPx: () -> Unit,
    val passDp2: Int?,
    val hintText: String?,
    val wipeFromPx: String?,
    val oldPct: Long?,
    val onClick: (() -> Unit)?,
    val `$changed`: Int,
    val `$changed1`: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Only the first changed mask gets its lowest bit set; the second passes through as is,
        // and the flags argument goes unused.
        PlayerControls.PlayerControlBar(this.modifier, this.fromValue, this.itemContent, this.measurePolicy, this.effect, this.widthPx, this.passDp2, this.hintText, this.wipeFromPx, this.oldPct, this.onClick, composer, updateChangedFlags(this.`$changed` or 1), updateChangedFlags(this.`$changed1`))
    }
}
