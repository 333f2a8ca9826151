/*
 * Picks one of three screens by kind and casts its untyped arguments to what that screen takes.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import app.ui2.SessionClearAction
import com.zalnovia.data.DeportesPartidoDto

internal class ScreenContentLambda(
    private val kind: Int,
    private val text: String,
    private val onAction: ComposeAction,
    private val onSelect: Any?,
    private val value: Any?,
    private val extra: Any?,
    private val extraState: Any?,
) {
    @Composable
    operator fun invoke() {
        // A value of the wrong type throws ClassCastException during composition, so callers must
        // pair each kind with matching arguments.
        when (kind) {
            0 -> DeportesCard(
                value as DeportesPartidoDto,
                text,
                extra as Int?,
                extraState as FocusRequester,
                onSelect as ComposeCallback,
                onAction
            )

            1 -> userActivityScreen(
                text,
                onAction,
                onSelect as ComposeCallback,
                value as ComposeSuspendCallback,
                extra as ComposeCallback,
                extraState as SessionClearAction
            )

            else -> playButton(
                text,
                extraState as FocusRequester,
                onAction,
                value as StubLambda,
                extra as ComposeAction,
                onSelect as PlayerController
            )
        }
    }
}
