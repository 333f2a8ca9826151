/*
 * Lays out one score line inside a lazy list item: team one's info on the left, the bold score in
 * the middle and team two's info on the right. Being a LazyItemScope extension, it can only be
 * called from lazy list content.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun LazyItemScope.StatRowItem(row: EspnGameData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Both TeamInfo slots take weight 1f, so they share the leftover width equally and the
        // score stays centred whatever the name lengths.
        TeamInfo(row.team1, TextAlign.Start, Modifier.weight(1f))

        // For scores 3 and 1 this gives "3  -  1", with two spaces on each side of the dash.
        val scoreText = "${row.team1.score}  -  ${row.team2.score}"
        Text(
            text = scoreText,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.ExtraBold,
        )

        TeamInfo(row.team2, TextAlign.End, Modifier.weight(1f))
    }
}
