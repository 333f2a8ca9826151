/*
 * Picks a composable by selector and casts the untyped content to the argument that composable
 * takes. Content of the wrong type throws ClassCastException when invoked.
 */
package app.ui2

import androidx.compose.runtime.Composable
import app.ui3.AppBackground
import app.ui3.DeportesScreen
import app.ui3.EspnStat
import app.ui3.StatRow
import app.ui3.EmptyState
import com.zalnovia.data.DeportesPartidoDto

class ComposableAdapter(
    private val content: Any,
    private val changedFlags: Int,
    private val selector: Int
) {
    @Composable
    operator fun invoke() {
        // Selectors 0 to 3 map to fixed screens. Every other value, negatives included, shows
        // EmptyState with content as its text.
        when (selector) {
            0 -> ModePickerScreen { (content as ScreenLambda)(it) }
            1 -> AppBackground(content = content as @Composable () -> Unit)
            2 -> DeportesScreen(content as (DeportesPartidoDto, List<DeportesPartidoDto>, Int) -> Unit)
            3 -> StatRow(stat = content as EspnStat)
            else -> EmptyState(content as String)
        }
    }
}
