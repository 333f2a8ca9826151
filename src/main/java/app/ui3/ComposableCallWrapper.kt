/*
 * When invoked, draws a LigaFilterButton from the stored values. placeholder goes to logo, enabled
 * to selected, selected to allowLeft and readOnly to allowRight, while label, focusRequester and
 * onAction pass through under their own names.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

class ComposableCallWrapper(
    val label: String,
    val placeholder: String,
    val enabled: Boolean,
    val focusRequester: FocusRequester,
    val selected: Boolean,
    val readOnly: Boolean,
    val onAction: () -> Unit,
    val changedFlags: Int,
    val extraFlags: Int
) {
    @Composable
    operator fun invoke() {
        LigaFilterButton(
            label = label,
            logo = placeholder,
            selected = enabled,
            requester = focusRequester,
            allowLeft = selected,
            allowRight = readOnly,
            onAction = onAction
        )
    }
}
