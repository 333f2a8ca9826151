/*
 * Content for a grid item that shows a centered gray message saying there are no events for this
 * league.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

/**
 * The singleton keeps no state, and the item scope it receives is never used.
 */
object NoEventsItemLambda : Lambda<Unit>(1), @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // Full width with 24 dp of padding on every side centers the message across the cell
        // instead of fitting the box to the text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // The fixed 14 sp size keeps the message the same size whatever the surrounding text
            // style is.
            Text(
                text = "No hay eventos para esta liga",
                color = Color(0xFF9E9E9E),
                fontSize = 14.sp
            )
        }
    }
}
