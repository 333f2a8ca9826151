/*
 * Composable function object that calls showPinDialog with its seven captured values, unchanged
 * and in constructor order, so the call can be passed as content.
 */
package app.ui3

import androidx.compose.runtime.Composable
import com.zalnovia.data.ProfileDto

class ProfileCardComposable(
    private val profile: ProfileDto, private val isSelected: Boolean, private val title: String,
    private val isFocused: Boolean, private val onClick: ComposeCallback, private val onLongClick: ComposeCallback,
    private val onFocus: ComposeAction
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        showPinDialog(profile, isSelected, title, isFocused, onClick, onLongClick, onFocus)
    }
}
