/*
 * Grid cell shown in place of league events when there are none. It is a full-width box padded by
 * 32 dp that centres a grey 16 sp notice.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyGridItemScope.NoEventsMessage() {
    // fillMaxWidth makes the box as wide as the cell, so Center alignment puts the text in the
    // middle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "No hay eventos para esta liga",
            color = Color(0xFF9E9E9E),
            fontSize = 16.sp
        )
    }
}
