/*
 * When invoked, requests focus on the stored FocusRequester, but only while focusState holds true;
 * both kind branches behave the same.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class FocusRequestAction(
    private val kind: Int,
    private val focusState: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
) : ComposeAction {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (focusState.value) {
                    // runCatching drops any exception from the focus request, so a failing request
                    // is not thrown to whoever calls invoke.
                    runCatching { focusRequester.requestFocus() }
                }
            }
            else -> {
                if (focusState.value) {
                    runCatching { focusRequester.requestFocus() }
                }
            }
        }
    }
}
