/*
 * Raises a shared Boolean flag, suspends for one second, then lowers it again.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class FlashStateCoroutine(private val flag: MutableState<Boolean>) {
    suspend operator fun invoke() {
        flag.value = true
        delay(1000)
        flag.value = false
    }
}
