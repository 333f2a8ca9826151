/*
 * Sets highlighted to true for one second, then back to false.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun flashStateEffect(highlighted: MutableState<Boolean>) {
    highlighted.value = true
    delay(1000L)
    highlighted.value = false
}
