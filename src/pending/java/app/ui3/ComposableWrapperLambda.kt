package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * A restart lambda that re-invokes YoScreenTv.tvFocusableRow with the captured arguments.
 */
class ComposableWrapperLambda(
    private val onAction: () -> Unit,
    private val modifier: Modifier.Companion,
    private val footer: () -> Unit,
    private val content: ComposableLambda,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 1 forces recomposition. defaultFlags is passed on unchanged, and p2 is ignored.
        YoScreenTv.tvFocusableRow(onAction, modifier, footer, content, p1, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
