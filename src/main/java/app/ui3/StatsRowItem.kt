/*
 * Renders one comparison line as three texts side by side, followed by a faint divider. value1 is
 * shown on the left and value2 on the right, both bold and white. The caller's label sits in the
 * middle in smaller grey text. Only the middle text comes from the value parameter, and the two
 * sides come from stats.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One row of the per-team comparison in the events tab. */
@Composable
internal fun LazyItemScope.StatsRowItem(stats: EspnStat, value: String) {
    // SpaceBetween pins the outer texts to the edges and leaves equal gaps around the middle
    // label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stats.value1,
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = value,
            color = Color(0xFF9E9E9E),
            fontSize = 9.sp,
        )
        Text(
            text = stats.value2,
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
    }
    // The divider follows the row with 8 dp of padding below it, separating one stat from the
    // next.
    HorizontalDivider(
        modifier = Modifier.padding(bottom = 8.dp),
        color = Color.White.copy(alpha = 0.08f),
    )
}
