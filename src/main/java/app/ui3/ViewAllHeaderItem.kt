/*
 * Draws a fixed 90 by 160 dp card, colored from TvHomeRows, with its two words stacked and
 * centered. The class holds no state, so one shared instance in the companion object serves every
 * row.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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

// "View all" card shown at the end of a row
internal class ViewAllHeaderItem {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // clip comes before background so the fill takes the rounded shape. The size is fixed and
        // does not depend on the text.
        Box(
            modifier = Modifier
                .width(90.dp)
                .height(160.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(TvHomeRows.cardBackgroundColor)
                .clickable(onClick = {}),
            contentAlignment = Alignment.Center,
        ) {
            // The two Text calls stack vertically in the Column and are centered horizontally, so
            // the words appear on separate lines.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = "Ver", color = TvHomeRows.contentColor, fontSize = 13.sp)
                Text(text = "Todos", color = TvHomeRows.contentColor, fontSize = 13.sp)
            }
        }
    }

    companion object {
        val instance = ViewAllHeaderItem()
    }
}
