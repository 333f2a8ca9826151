package app.ui3

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Gives focus back to the home section held in [section] (a key of [focusRequesters]) behind the
 * [alpha] veil: alpha 1, 50 ms, focus, 80 ms, alpha 0. A missing requester or a requestFocus
 * failure is ignored.
 */
class FocusRestoreSuspend(
    private val focusRequesters: Map<*, *>,
    private val alpha: MutableFloatState,
    private val section: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        alpha.floatValue = 1f
        delay(50L)
        try {
            (focusRequesters[section.value] as FocusRequester?)?.requestFocus()
        } catch (_: Exception) {}
        delay(80L)
        alpha.floatValue = 0f
    }
}
