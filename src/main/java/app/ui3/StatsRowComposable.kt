/*
 * Draws a compact stats line for a lazy list item from an EspnGameData instance. It first draws a
 * faint divider, then a row holding the logo and name of team2. team1 is not read here, so only
 * the second team appears.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

class StatsRowComposable(
    private val stats: EspnGameData
) {
    @Composable
    fun LazyItemScope.Content() {
        // The divider is white at 6% alpha, so on a dark background it reads as a subtle
        // separator.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color.White.copy(alpha = 0.06f)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo is optional. When it is null, the image is left out and the name moves to
            // the row's start, because spacedBy adds gaps only between the children that are
            // present.
            val logo = stats.team2.logo
            if (logo != null) {
                AsyncImage(
                    model = logo,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    contentScale = ContentScale.Fit
                )
            }
            // The name is the only text in the row, shown in light blue, bold, at 9 sp.
            Text(
                text = stats.team2.name,
                color = Color(0xFF90CAF9),
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
