/*
 * Draws the fixed small, bold, grey "SUPLENTES" heading. Content extends LazyItemScope, so it can
 * only be called from inside a lazy list item block.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object SubstitutesHeaderComposable {
    @Composable
    fun LazyItemScope.Content() {
        androidx.compose.material3.Text(
            text = "SUPLENTES",
            modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 4.dp),
            color = Color(0xFF555555),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
