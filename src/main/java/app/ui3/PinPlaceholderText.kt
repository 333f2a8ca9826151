/*
 * Gray hint text showing an example code for an empty input field.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun PinPlaceholderText() {
    Text(text = "Ej: AB1234", color = Color.Gray)
}
