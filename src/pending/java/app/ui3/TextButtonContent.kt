/*
 * Renders a TextButton whose click action and content are both chosen by mode: modes 0 to 2 build
 * a StateResetAction and higher modes a SetFlagAction, each with its own number, paired with a
 * fixed composable label.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** TextButton wrappers with various state assignments and slot contents. */
@Composable
private fun TextButtonContent(
    mode: Int,
    state: MutableState<Any?>
) {
    // The remember call has no keys, so the action built on first composition stays even if mode
    // or state later change.
    val action: () -> kotlin.Unit = remember {
        when (mode) {
            0 -> StateResetAction(state, 0)
            1 -> StateResetAction(state, 24)
            2 -> StateResetAction(state, 26)
            3 -> SetFlagAction(state, 7)
            4 -> SetFlagAction(state, 11)
            else -> SetFlagAction(state, 19)
        }
    }
    val content: @Composable RowScope.() -> kotlin.Unit = when (mode) {
        0 -> ComposeLambdasPrimary.lambdaTen
        1 -> ComposableLambdaRegistry.lambda8
        2 -> ComposableLambdaRegistry.lambda4
        3 -> ComposeLambdasSecondary.lambdaNine
        4 -> ComposeLambdasSecondary.lambdaSix
        else -> ComposableSingletons3.lambda7
    }
    TextButton(onClick = action, content = content)
}
