/*
 * Effect body that animates the list forward by 200 pixels from wherever it is each time it runs.
 */
package app.ui3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ListScrollEffect(
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) { listState.animateScrollBy(200f) }
}
