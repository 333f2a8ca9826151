/*
 * Composable wrapper that draws showUpdateDialogButton with tag as its text and the given focus
 * requester, enabled flag, click handler and modifier.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.focus.FocusRequester

internal class FocusableTextComposable(
    private val tag: String,
    private val focusRequester: FocusRequester,
    private val horizontalInset: Long,
    private val verticalInset: Long,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The two Long fields are read as packed Color bits: horizontalInset sets the background
        // color and verticalInset the text color.
        showUpdateDialogButton(text = tag, focusRequester = focusRequester, backgroundColor = Color(horizontalInset.toULong()), textColor = Color(verticalInset.toULong()), enabled = enabled, onClick = onClick, modifier = modifier)
    }
}
