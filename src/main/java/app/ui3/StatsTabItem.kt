/*
 * Renders a centered status block for one game. A row holds an optional live dot, a status label
 * colored by game state and, for finished games that have a summary, a clickable summary chip.
 * Below it, the kickoff time is shown when the game is not live. That time is parsed from the
 * stats' ISO string and formatted in the caller's time zone, and it is left out without error when
 * parsing fails.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun StatsTabItem(
    stats: EspnGameData,
    timeZoneId: String,
    summary: ItemInfo?,
    onSummaryClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            if (stats.isLive) {
                Box(Modifier.size(7.dp).background(Color(0xFF4CAF50), CircleShape))
                Spacer(Modifier.width(6.dp))
            }
            // While live with a clock, displayClock "45'" and statusVerbose "1st Half" give "45'
            // •  1st Half"; otherwise only statusVerbose is shown.
            val displayLabel = if (stats.isLive && stats.displayClock.isNotEmpty())
                "${stats.displayClock}  •  ${stats.statusVerbose}" else stats.statusVerbose
            Text(displayLabel,
                color = when {
                    // Live is checked first, so a game flagged both live and finished shows green.
                    stats.isLive -> Color(0xFF4CAF50)
                    stats.isFinished -> Color(0xFF9E9E9E)
                    else -> Color(0xFF90CAF9)
                },
                fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            // A finished game without a summary item shows only the label, with no chip.
            if (stats.isFinished && summary != null) {
                Spacer(Modifier.width(8.dp))
                Text("▶ VER RESUMEN",
                    modifier = Modifier.clip(RoundedCornerShape(4.dp))
                        .background(Color(0xFFE50914).copy(alpha = 0.12f))
                        .clickable { onSummaryClick() }
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    color = Color(0xFFE50914),
                    fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
        if (!stats.isLive && stats.matchDateIso.isNotEmpty()) {
            val f = try {
                // The input must begin as yyyy-MM-dd'T'HH:mm followed by a literal Z and is read
                // as UTC; any other shape throws and yields an empty string.
                val p = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
                val d = p.parse(stats.matchDateIso)
                // Formats in the es-CR locale in the caller's zone, so 18:00Z shows as 12:00 in a
                // UTC-6 zone; an unknown zone id falls back to GMT.
                if (d != null) java.text.SimpleDateFormat("EEE d MMM • HH:mm", java.util.Locale("es","CR")).apply { timeZone = java.util.TimeZone.getTimeZone(timeZoneId) }.format(d) else ""
            } catch (_: Exception) { "" }
            if (f.isNotEmpty()) Text(f, Modifier.padding(top = 3.dp), Color(0xFF9E9E9E), 10.sp)
        }
    }
}
