/*
 * Composable tile for a lazy list: a fixed-size rounded box filled with the search bar colour,
 * showing two short stacked lines of secondary-coloured text, which calls onSelectNav when tapped
 * anywhere on it.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// "Ver Todos" tile in the mobile Continue Watching row (80x195).
@Composable
fun LazyItemScope.Ver_todosContent(onSelectNav: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the press indication stay
    // inside the 8dp rounded corners.
    Box(
        modifier = Modifier
            .width(80.dp)
            .height(195.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(SearchBarColor)
            .clickable(onClick = onSelectNav),
        contentAlignment = Alignment.Center,
    ) {
        // The box's contentAlignment centres the column as a whole, and each line is also centred
        // horizontally within the column.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "Ver", color = SecondaryTextColor, fontSize = 12.sp)
            Text(text = "Todos", color = SecondaryTextColor, fontSize = 12.sp)
        }
    }
}
