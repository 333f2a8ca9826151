package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** While the player is expanded, hides its controls 4 s after the last interaction. */
class PanelTimeoutEffect(
    private val overlayVisibleState: MutableState<Boolean>,
    private val controlsShownState: MutableState<Boolean>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!overlayVisibleState.value || !controlsShownState.value) return
        delay(4_000L)
        controlsShownState.value = false
    }
}
