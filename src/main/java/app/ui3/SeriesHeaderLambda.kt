/*
 * Renders the top of a series page inside a lazy list: the title with an optional action button, a
 * line of year, the word "Serie" and rating, then director, cast and plot. Name and rating come
 * from item. The other details come from infoState, which may still be null, so each of those rows
 * is left out until its value is present.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope

class SeriesHeaderLambda(
    val item: CatalogItem,
    val showButton: Boolean,
    val label: String,
    val scope: CoroutineScope,
    val reference: String,
    val context: Context,
    val seriesId: Long,
    val menuState: MutableState<Boolean>,
    val infoState: MutableState<XtreamSeriesInfo?>,
) {
        /**
         * Reading infoState.value during composition makes Compose redraw this header when the
         * details arrive.
         */
        @Composable
    operator fun invoke(p0: LazyItemScope) {
        val name = item.name
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title all width the button does not need, so the button
                // stays at the right edge.
                Text(text = name, style = MaterialTheme.typography.headlineMedium, color = Color.White, modifier = Modifier.weight(1f))
                // The button appears only when showButton is false and label is non-empty.
                if (!showButton && label.isNotEmpty()) {
                    // LaunchAction gets menuState and selector 0 for the click, and
                    // FavoriteIconContent draws the icon from the same menuState.
                    IconButton(onClick = LaunchAction(scope, reference, context, label, item, seriesId, menuState, 0), content = { FavoriteIconContent(menuState) })
                }
            }
            // The catalog rating wins. When it is null, the rating string from the details is
            // parsed, and text that is not a number gives null, for example "7.8" becomes 7.8
            // while "N/A" gives no rating.
            val rating = item.rating ?: infoState.value?.rating?.toDoubleOrNull()
            // listOfNotNull drops missing parts. For example, date "2019-05-01" and rating 8.46
            // give "2019  •  Serie  •  8.5", while no date and rating 0 give just "Serie". The
            // format uses the default locale, so the decimal mark can differ.
            val line1 = listOfNotNull(infoState.value?.releaseDate?.take(4), "Serie", rating?.takeIf { it > 0 }?.let { String.format("%.1f", it) }).joinToString("  •  ")
            Text(text = line1, style = MaterialTheme.typography.bodyMedium, color = Color.White.copy(alpha = 0.7f))
            Spacer(modifier = Modifier.height(8.dp))
            infoState.value?.director?.let {
                Text(text = "Director: $it", style = MaterialTheme.typography.bodySmall, color = Color(0xFFBDBDBD))
            }
            infoState.value?.cast?.let {
                // Cast is cut to one line with an ellipsis, while the plot below may use up to
                // eight.
                Text(text = "Reparto: $it", style = MaterialTheme.typography.bodySmall, color = Color(0xFFBDBDBD), overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            Spacer(modifier = Modifier.height(12.dp))
            infoState.value?.plot?.let {
                Text(text = it, style = MaterialTheme.typography.bodySmall, color = Color(0xFFE0E0E0), overflow = TextOverflow.Ellipsis, maxLines = 8)
            }
        }
    }
}
