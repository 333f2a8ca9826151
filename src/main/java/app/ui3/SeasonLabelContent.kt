/*
 * Renders a season's short label, the letter T followed by its number, so season 2 shows as T2, in
 * the label text style with small padding.
 */
package app.ui3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalnovia.xtream.XtreamSeason

@Composable
fun ColumnScope.SeasonLabelContent(season: XtreamSeason) {
    androidx.compose.material3.Text(
        text = "T${season.seasonNumber}",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        style = MaterialTheme.typography.labelMedium
    )
}
