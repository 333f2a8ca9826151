/*
 * Wraps sixteen values as a composable function object that, when invoked, renders InicioScreen
 * with them in constructor order, so the whole screen can be passed around as plain composable
 * content. Nothing is stored or changed: each invocation makes the same call with the same
 * captured values.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.VodSelectHandler
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto

class ContentBlockComposable(
    private val modifier: Modifier, private val mode: AppMode, private val columnCount: Int,
    private val isEnabled: Boolean, private val onSelect: VodSelectHandler, private val onLongSelect: VodSelectHandler,
    private val showHeader: Boolean, private val onClick: ComposeAction, private val profile: ProfileDto,
    private val rowCount: Int, private val onItemBound: ComposeCallback, private val onFocus: ComposeAction,
    private val onBack: ComposeAction, private val onDismiss: Callback3, private val theme: CatalogEntry,
    private val onAction: ComposeCallback
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        InicioScreen(modifier, mode, columnCount, isEnabled, onSelect, onLongSelect, showHeader, onClick, profile, rowCount, onItemBound, onFocus, onBack, onDismiss, theme, onAction)
    }
}
