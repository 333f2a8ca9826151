/*
 * Wraps PlayerPrepareOverlay as a composable function object, passing on the size, enabled and
 * visible values fixed at construction.
 */
package app.ui3

import androidx.compose.runtime.Composable

private class ProgressContent(
    private val size: Float,
    private val isEnabled: Boolean,
    private val isVisible: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PlayerPrepareOverlay(
            size = size,
            isEnabled = isEnabled,
            isVisible = isVisible,
        )
    }
}
