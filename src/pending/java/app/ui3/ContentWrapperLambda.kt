/*
 * Packs a title, a modifier and five callbacks into a composable with no parameters, which hands
 * them to TvPlayButton in their declared order when invoked.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ContentWrapperLambda(
    val title: String,
    val modifier: Modifier,
    val header: () -> Unit,
    val leading: () -> Unit,
    val trailing: () -> Unit,
    val footer: () -> Unit,
    val overlay: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : @Composable () -> Unit {
        @Composable
    override fun invoke() {
        TvPlayButton(title, modifier, header, leading, trailing, footer, overlay)
    }
}
