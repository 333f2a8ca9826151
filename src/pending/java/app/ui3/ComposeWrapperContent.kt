/*
 * Forwards all ten parameters unchanged and in the same order to TvHomeRows.tvSearchContent,
 * adding no logic of its own.
 */
package app.ui3

import androidx.compose.runtime.Composable
import app.ui2.VodSelectHandler

@Composable
fun ComposeWrapperContent(
    enabled: Boolean,
    startDate: VodSelectHandler,
    endDate: VodSelectHandler,
    steps: Int,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    thumbContent: () -> Unit,
    trackContent: () -> Unit,
    modifier: Int,
    interactionSource: Boolean
) {
    TvHomeRows.tvSearchContent(
        enabled, startDate, endDate, steps,
        onValueChange, onValueChangeFinished,
        thumbContent, trackContent, modifier, interactionSource
    )
}
