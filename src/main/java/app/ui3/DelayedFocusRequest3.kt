/*
 * Builds a coroutine block that waits 150 ms and then asks the given requester to take focus.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

fun delayedFocusRequest3(focusRequester: FocusRequester): suspend CoroutineScope.() -> Unit =
    { delay(150); focusRequester.requestFocus() }
