/*
 * Grid cell holding the sports block: a bold white heading sits above a horizontally scrolling
 * row. LazyRowBuilder3 builds the row's items from the events, leagues, selected-sport state and
 * enabled flag. The row spans the cell width and spaces its items 6 dp apart. The column stacks
 * from the top at the start edge.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyGridItemScope.SportsSection(
    events: List<SportEvent>,
    leagues: List<SportLeague>,
    selectedSport: MutableState<String?>,
    enabled: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "⚽ DEPORTES",
            modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // selectedSport is passed as the MutableState itself rather than its value, so a change
        // made through it recomposes whatever reads it.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            content = LazyRowBuilder3(events, leagues, selectedSport, enabled)
        )
    }
}
