/*
 * Animates the list to the index held in a shared IntRef. The index is read only when the
 * coroutine runs, so earlier writes to the ref take effect. Any exception from the scroll is
 * discarded.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class ScrollToItemCoroutine(
    private val listState: LazyListState,
    private val target: Ref.IntRef,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            listState.animateScrollToItem(target.element)
        } catch (e: Exception) {
        }
    }
}
