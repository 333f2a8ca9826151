/*
 * Draws the footer of a game stats list: a faint divider, then centred venue and referee lines.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class StatsPanelItem(private val statsState: EspnGameData) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            color = Color.White.copy(alpha = 0.06f)
        )
        // venue and referee are read once per composition, and each line is drawn only when its
        // text is non-empty; with both empty only the divider shows.
        val stats = statsState
        if (stats.venue.isNotEmpty()) Text(
            "🏟  ${stats.venue}",
            color = Color(0xFF9E9E9E),
            fontSize = 10.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        if (stats.referee.isNotEmpty()) Text(
            "🧑‍⚖️  ${stats.referee}",
            color = Color(0xFF9E9E9E),
            fontSize = 10.sp,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
