package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Pide el foco tras 150 ms si [requestFocus] está activo.
 * Los errores al pedir el foco se ignoran.
 */
private suspend fun focusRequestEffect(
    requestFocus: MutableState<Boolean>,
    focusRequester: FocusRequester,
) {
    if (!requestFocus.value) return
    // Focus is requested only after a 150 ms delay.
    delay(150)
    // Any throwable, such as a requester not yet attached, is swallowed.
    try { focusRequester.requestFocus() } catch (_: Throwable) {}
}
