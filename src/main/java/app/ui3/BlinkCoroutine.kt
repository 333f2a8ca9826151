/*
 * Marks the right index as pending, then after 250 ms shows both indices for 500 ms, counts the
 * flash, and resets both shown values to -1.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.blinkCoroutine(
    maxCount: Int,
    leftIndex: MutableIntState,
    rightIndex: MutableIntState,
    pendingIndex: MutableIntState,
    shownLeft: MutableIntState,
    shownRight: MutableIntState,
    flashCount: MutableIntState
) {
    if (maxCount <= 0) return

    // A negative index, such as the -1 reset value, ends the blink before any state changes.
    if (leftIndex.intValue < 0 || rightIndex.intValue < 0) return

    pendingIndex.intValue = rightIndex.intValue
    delay(250L)

    shownLeft.intValue = leftIndex.intValue
    shownRight.intValue = rightIndex.intValue

    flashCount.intValue += 1
    delay(500L)
    shownLeft.intValue = -1
    shownRight.intValue = -1
}
