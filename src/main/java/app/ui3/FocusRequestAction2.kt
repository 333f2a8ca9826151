/*
 * Wraps a FocusRequester as a no-argument callback; the constructor used to build it fixes, for
 * its lifetime, whether an exception thrown by requestFocus is swallowed or passed to the caller.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.focus.FocusRequester

// Requests focus; the RowScope variant ignores any failure.
class FocusRequestAction2 : () -> Unit {
    private val requester: FocusRequester
    private val isRowScope: Boolean

    /**
     * scope only selects this constructor and is not stored.
     */
    constructor(scope: RowScope, requester: FocusRequester) : this(requester, true)

    constructor(requester: FocusRequester) : this(requester, false)

    private constructor(requester: FocusRequester, isRowScope: Boolean) {
        this.requester = requester
        this.isRowScope = isRowScope
    }

    override fun invoke() {
        if (isRowScope) {
            // Any exception from requestFocus is dropped and the call returns normally.
            runCatching { requester.requestFocus() }
        } else {
            // Here an exception propagates to whoever invoked the callback.
            requester.requestFocus()
        }
    }
}
