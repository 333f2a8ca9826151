/*
 * Shows a dialog message string as white Material 3 text.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun AdultPinDialogText(message: String) {
    Text(text = message, color = Color.White)
}
