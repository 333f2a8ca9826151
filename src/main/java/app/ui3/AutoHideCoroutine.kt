/*
 * Hides a visible flag after an eight-second delay, leaving hidden flags untouched.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun autoHideCoroutine(
    visibleState: MutableState<Boolean>
) {
    if (visibleState.value) { delay(8_000L); visibleState.value = false }
}
