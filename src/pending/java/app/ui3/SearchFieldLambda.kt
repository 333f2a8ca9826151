/*
 * Composable wrapper that holds the eight arguments it passes unchanged to loginInputField, so the
 * whole field can be stored and called as one value.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

private data class SearchFieldLambda(
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val placeholder: String,
    private val isLoading: Boolean,
    private val isTv: Boolean,
    private val modifier: Modifier,
    private val focusRequester: FocusRequester,
    private val autoFocus: Boolean
) {
    @Composable operator fun invoke() {
        loginInputField(
            value = value,
            onValueChange = onValueChange,
            placeholder = placeholder,
            isLoading = isLoading,
            isTv = isTv,
            modifier = modifier,
            focusRequester = focusRequester,
            autoFocus = autoFocus
        )
    }
}
