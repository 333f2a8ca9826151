package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Increments the counter, waits 50 ms, then sets the flag to true.
suspend fun delayedCounterReveal(counter: MutableIntState, visibleState: MutableState<Boolean>) {
    counter.intValue = counter.intValue + 1
    // Cancellation during the delay leaves the counter incremented and the flag unset.
    delay(50L)
    TvHomeRows.setFlag(visibleState, true)
}
