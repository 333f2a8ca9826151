package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Takes the first-load spinner down after a while even when the catalog stays empty. */
class InitialLoadingEffect(
    private val catalogLoadingState: MutableState<Boolean>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(8_000L)
        catalogLoadingState.value = false
    }
}
