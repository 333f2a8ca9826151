/*
 * A suspend effect that smoothly scrolls the list 200 pixels forward and returns only when the
 * animation ends.
 */
package app.ui3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollForwardEffect(
    private val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listState.animateScrollBy(200.0f)
    }
}
