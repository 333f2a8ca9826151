package app.ui3

/** After a short delay, focuses the first target if its state is set, otherwise the second if its state is set. */
private class DelayedFocusRequest7(
    private val f1: androidx.compose.ui.focus.FocusRequester,
    private val f2: androidx.compose.ui.focus.FocusRequester,
    private val uState: androidx.compose.runtime.MutableState<Boolean>,
    private val sState: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend fun run() {
        kotlinx.coroutines.delay(100)
        // Any throwable from requesting focus is swallowed. uState takes precedence when both
        // states are true.
        try {
            if (uState.value) {
                f1.requestFocus()
            } else if (sState.value) {
                f2.requestFocus()
            }
        } catch (e: Throwable) { }
    }
}
