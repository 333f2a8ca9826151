/*
 * Runs the wrapped action first, then requests focus on the given requester.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester

class RequestFocusAction(
    private val action: () -> Unit,
    private val focusRequester: FocusRequester,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        action()
        focusRequester.requestFocus()
    }
}
