package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Clears the flag again after 12 seconds.
suspend fun hideAfterDelay(state: MutableState<Boolean>) {
    // 12000 ms is 12 seconds; cancelling the caller during the delay leaves the flag set.
    delay(12000L)
    val noFlags = app.ui3.noFlags
    if (state.value) state.value = false
}
