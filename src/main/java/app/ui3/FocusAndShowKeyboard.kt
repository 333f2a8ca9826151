package app.ui3

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

/** 
 * Pide focus programáticamente después de un pequeño delay y muestra el teclado.
 */
suspend fun FocusAndShowKeyboard(focusRequester: FocusRequester, softwareKeyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?) {
    // Gives the field time to attach before focus is requested.
    delay(400)
    // Failures from an unattached requester are ignored.
    try {
        focusRequester.requestFocus()
        softwareKeyboardController?.show()
    } catch (_: Exception) {
        // ignorar
    }
}
