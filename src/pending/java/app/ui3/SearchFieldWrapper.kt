/*
 * Captures text-field settings at construction and, when invoked as a composable, forwards all
 * nine of them by name, unchanged, to EpisodeRowUi.seasonChip.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import app.ui2.ActionLambda

class SearchFieldWrapper(
    private val text: String,
    private val enabled: Boolean,
    private val requester: FocusRequester,
    private val onTextChange: () -> Unit,
    private val onSubmit: () -> Unit,
    private val onCancel: () -> Unit,
    private val readOnly: Boolean,
    private val singleLine: Boolean,
    private val colors: ActionLambda,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The values are fixed per instance, so new text or a new enabled state needs a new
        // wrapper.
        EpisodeRowUi.seasonChip(
            text = text,
            enabled = enabled,
            requester = requester,
            onTextChange = onTextChange,
            onSubmit = onSubmit,
            onCancel = onCancel,
            readOnly = readOnly,
            singleLine = singleLine,
            colors = colors,
        )
    }
}
