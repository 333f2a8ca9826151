/*
 * Renders one of two login layouts from a fixed set of arguments captured at construction, so the
 * object can be passed wherever a composable lambda is expected. Calling invoke chooses the screen
 * by kind: 0 gives LoginScreenMobile, and any other value gives LoginScreenTV.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import app.ui2.DispatchLambda

internal class ContentUpdateLambda(
    private val kind: Int,
    private val primaryText: String,
    private val secondaryText: String,
    private val tertiaryText: String,
    private val label: String,
    private val onAction1: (String) -> Unit,
    private val onAction2: (String) -> Unit,
    private val onAction3: (String) -> Unit,
    private val onAction4: (String) -> Unit,
    private val enabled: Boolean,
    private val theme: DispatchLambda,
    private val content: ComposableLambda,
    private val changedFlags: Int,
    private val changedFlags2: Int,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Both branches pass the same eleven arguments in the same order and cast content to a
        // plain composable lambda; only the target screen differs.
        when (kind) {
            0 -> LoginScreenMobile(
                primaryText, secondaryText, tertiaryText, label,
                onAction1, onAction2, onAction3, onAction4,
                enabled, theme, content as @Composable () -> Unit,
            )
            else -> LoginScreenTV(
                primaryText, secondaryText, tertiaryText, label,
                onAction1, onAction2, onAction3, onAction4,
                enabled, theme, content as @Composable () -> Unit,
            )
        }
    }
}
