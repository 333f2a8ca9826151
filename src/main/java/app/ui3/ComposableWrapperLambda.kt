package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/**
 * A restart lambda that re-invokes TvFocusableRow with the captured arguments.
 */
class ComposableWrapperLambda(
    private val onAction: () -> Unit,
    private val modifier: Modifier.Companion,
    private val footer: () -> Unit,
    private val content: ComposableLambda,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // The change flags are not passed on; Compose tracks them itself.
        TvFocusableRow(onAction, modifier, footer, content as @Composable RowScope.() -> Unit)
    }
}
