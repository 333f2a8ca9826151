/*
 * Increments a refresh counter, waits 50 ms, then requests focus for the selected tab; a tab with
 * no requester is skipped and any exception is swallowed.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.ui3.HomeSection as HomeTab
import kotlinx.coroutines.delay

suspend fun requestFocusAfterDelay(
    focusRequesters: Map<HomeTab, FocusRequester>,
    refreshCounter: MutableIntState,
    selectedTabState: State<HomeTab>,
) {
    refreshCounter.intValue++
    delay(50)
    try {
        focusRequesters[selectedTabState.value]?.requestFocus()
    } catch (_: Exception) { }
}
