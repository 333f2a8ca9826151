/*
 * Holds the five dialog arguments so that a composable call of this object renders
 * showUpdateDialog with them, passing onDismiss through unchanged.
 */
package app.ui3

import androidx.compose.runtime.Composable

class InfoTextRecomposer (
    private val title: String,
    private val message: String,
    private val isError: Boolean,
    private val isDismissable: Boolean,
    private val onDismiss: ComposeAction
) {
    @Composable
    operator fun invoke() {
        showUpdateDialog(title, message, isError, isDismissable, onDismiss)
    }
}
