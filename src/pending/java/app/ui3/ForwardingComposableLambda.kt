/*
 * Composable slot that forwards all its captured arguments, in the same order, to one of two
 * TvHomeRows grid functions chosen by mode. Mode 0 selects the movies grid content; every other
 * value, negative ones included, selects the series grid content.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.VodSelectHandler

private class ForwardingComposableLambda(
    private val mode: Int,
    private val modifier: Modifier,
    private val count: Int,
    private val enabled: Boolean,
    private val handler: VodSelectHandler,
    private val spacing: Int,
    private val onClick: (Int) -> Unit,
    private val content: () -> Unit,
    private val onSelect: () -> Unit,
    private val index: Int,
    private val selected: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both branches receive an identical argument list, so adding a parameter means updating
        // both calls and the constructor together.
        when (mode) {
            0 -> TvHomeRows.tvMoviesGridContent(
                modifier,
                count,
                enabled,
                handler,
                spacing,
                onClick,
                content,
                onSelect,
                index,
                selected
            )

            else -> TvHomeRows.TvSeriesGridContent(
                modifier,
                count,
                enabled,
                handler,
                spacing,
                onClick,
                content,
                onSelect,
                index,
                selected
            )
        }
    }
}
