/*
 * Builds the lazy-list item that heads the season picker: a "Temporadas" title above a horizontal
 * row of seasons. The row's content comes from SeasonsRowContent, which receives the series info
 * and the shared selected-season state.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalnovia.xtream.XtreamSeriesInfo

/**
 * The title is white at 90% opacity in titleSmall style, and the row is padded 8 dp on each side,
 * with seasons spaced 4 dp apart.
 */
fun SeasonsHeaderLambda(
  seriesInfo: XtreamSeriesInfo,
  selectedSeason: MutableIntState
): @Composable LazyItemScope.() -> Unit = {
  Text(
    "Temporadas",
    Modifier.padding(start = 12.dp, top = 12.dp, bottom = 4.dp),
    color = Color.White.copy(alpha = 0.9f),
    style = MaterialTheme.typography.titleSmall
  )
  LazyRow(
    contentPadding = PaddingValues(horizontal = 8.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    content = SeasonsRowContent(seriesInfo, selectedSeason)
  )
}
