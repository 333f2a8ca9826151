package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

internal class ContentRecomposeLambda(
    private val content: EspnGameData,
    private val listState: LazyListState,
    private val changedFlags: Int,
    private val variant: Int,
) : kotlin.jvm.internal.Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Setting bit 0 forces the restarted call to recompose instead of skipping.
        val next = updateChangedFlags(changedFlags or 1)
        // Both variants call LineupsTab the same way.
        when (variant) {
            0 -> {
                LineupsTab(
                    content = content,
                    listState = listState,
                    composer = p1,
                    changed = next,
                )
            }
            else -> {
                LineupsTab(
                    content = content,
                    listState = listState,
                    composer = p1,
                    changed = next,
                )
            }
        }
    }
}
