package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui2.SeriesState
import kotlinx.coroutines.delay

/**
 * Writes the values of [series] into the four states, publishes its requester, then focuses it
 * 50 ms later, once the restored screen has composed. A failed focus request is ignored.
 */
@Suppress("UNCHECKED_CAST")
suspend fun applySeriesState(
    series: SeriesState,
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    state3: MutableState<*>,
    requester: MutableState<FocusRequester?>,
) {
    (state as MutableState<Any?>).value = series.value
    (state1 as MutableState<Any?>).value = series.value1
    (state2 as MutableState<Any?>).value = series.value2
    (state3 as MutableState<Any?>).value = series.value3
    requester.value = series.focus
    delay(50)
    runCatching { series.focus?.requestFocus() }
}
