/*
 * Draws a small text label whose look depends on a selected flag; the caller builds it with the
 * flag and text, then invokes it inside a composable.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FilterChipLabel(
    val selected: Boolean,
    val label: String
) {

    @Composable
    operator fun invoke() {
        Text(
            text = label,
            color = Color(if (selected) 0xFF00E5C8 else 0xFFAAAAAA),
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}
