/*
 * Draws the pencil character, white at 40 sp, centred in a Box. The object has an operator invoke,
 * so callers write ProfilePickerPencilIcon() like a composable function.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object ProfilePickerPencilIcon {
    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = "\u270E",
                color = Color.White,
                fontSize = 40.sp,
            )
        }
    }
}
