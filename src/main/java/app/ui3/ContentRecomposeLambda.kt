/*
 * Wraps a LineupsTab call as a composable function object that keeps the game data and list state
 * to draw it with later.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

internal class ContentRecomposeLambda(
    private val content: EspnGameData,
    private val listState: LazyListState,
    private val changedFlags: Int,
    private val variant: Int,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Both branches make the same call, so variant does not change what is drawn.
        when (variant) {
            0 -> {
                LineupsTab(
                    data = content,
                    state = listState,
                )
            }
            else -> {
                LineupsTab(
                    data = content,
                    state = listState,
                )
            }
        }
    }
}
