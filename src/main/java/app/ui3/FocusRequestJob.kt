/*
 * Always collapses the search bar. Then, only when a search-focus request is pending, it waits 80
 * ms, focuses the search field and shows the keyboard.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun focusRequestJob(
    searchFocusRequester: FocusRequester,
    keyboard: SoftwareKeyboardController?,
    searchExpanded: MutableState<Boolean>,
    requestSearchFocus: MutableState<Boolean>,
) {
    searchExpanded.value = false
    // requestSearchFocus is only read here and never reset.
    if (!requestSearchFocus.value) return
    delay(80)
    searchFocusRequester.requestFocus()
    // A null keyboard controller still gets the focus, just without the keyboard.
    keyboard?.show()
}
