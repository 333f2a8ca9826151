/*
 * Draws one row of a programme schedule inside a lazy list, picked by index from programmes. The
 * live value of currentTimeState decides whether the programme is airing now; an airing programme
 * gets a highlighted background, a red badge, its description and a progress bar. A day header is
 * drawn above the row at index 0, and above any row whose start falls on a different calendar day,
 * in timeZone, from the entry at index minus one of previousProgrammes. sameDay and dayLabel do
 * the calendar work, and dayLabel measures days from ApiClient.now().
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.EpgProgrammeEntity
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Holds the formatters, time zone and shared clock state that every row uses, and is called as a
 * function once per list item.
 */
internal class EpgItemContent(
    private val programmes: List<EpgProgrammeEntity>,
    private val timeFormat: SimpleDateFormat,
    private val previousProgrammes: List<EpgProgrammeEntity>,
    private val currentTimeState: MutableState<Long>,
    private val timeZone: TimeZone,
    private val dayFormat: SimpleDateFormat,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        val programme = programmes[index]
        val now = currentTimeState.value
        // The interval is half-open: with start 1000, end 2000 and now 2000, the row is not
        // current. So when one programme ends as the next starts, only one of them is marked live.
        val isCurrent = programme.startMs <= now && programme.endMs > now
        val timeStr = timeFormat.format(java.util.Date(programme.startMs))
        val endStr = timeFormat.format(java.util.Date(programme.endMs))

        // Day separator
        val prevProgramme = if (index > 0) previousProgrammes[index - 1] else null
        // At index 0 prevProgramme is null, so sameDay is false and the first row always gets a
        // day header.
        val sameDay = prevProgramme != null &&
            sameDay(prevProgramme.startMs, programme.startMs)

        if (!sameDay) {
            Row(
                Modifier.fillMaxWidth().background(Color(0xFF1A1A1A))
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both dividers have weight 1, so they share the leftover width equally and keep
                // the day label centred.
                HorizontalDivider(Modifier.weight(1f), thickness = 0.5.dp, color = colorDivider)
                Spacer(Modifier.width(8.dp))
                Text(dayLabel(programme.startMs),
                    color = colorTextDim,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(Modifier.width(8.dp))
                HorizontalDivider(Modifier.weight(1f), thickness = 0.5.dp, color = colorDivider)
            }
        }

        Column(
            Modifier.fillMaxWidth()
                .background(if (isCurrent) Color(0xFF1A2E4A) else Color.Transparent)
                .padding(horizontal = 14.dp, vertical = 10.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The fixed 80dp width keeps titles lined up from row to row, whatever the length
                // of the time text.
                Text("$timeStr–$endStr",
                    modifier = Modifier.width(80.dp),
                    color = if (isCurrent) colorTextDim else colorTextMuted,
                    fontSize = 10.sp,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(Modifier.width(6.dp))
                if (isCurrent) {
                    Box(
                        modifier = Modifier
                            .background(Color(0xFFE50914), RoundedCornerShape(3.dp))
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text("EN VIVO",
                            color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.width(6.dp))
                }
                Text(programme.title,
                    modifier = Modifier.weight(1f),
                    color = if (isCurrent) Color.White else colorText,
                    fontWeight = if (isCurrent) FontWeight.SemiBold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Description solo para programa actual
            if (isCurrent && !programme.description.isNullOrBlank()) {
                Spacer(Modifier.height(4.dp))
                // The guard above already rules out null, so the fallback only satisfies the type;
                // the 86dp start inset is the 80dp time column plus the 6dp spacer.
                Text(programme.description ?: "",
                    color = colorTextMuted, fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3, modifier = Modifier.padding(start = 86.dp),
                    style = MaterialTheme.typography.labelSmall,
                )
            }

            // Barra progreso para programa actual
            if (isCurrent) {
                Spacer(Modifier.height(6.dp))
                // Gives the elapsed fraction of the programme. For example, start 0, end 3,600,000
                // and now 900,000 give 0.25. isCurrent ensures end is greater than start, so the
                // divisor is positive, and coerceIn keeps the result between 0 and 1.
                val prog = ((now - programme.startMs).toFloat() /
                    (programme.endMs - programme.startMs).toFloat())
                    .coerceIn(0f, 1f)
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 86.dp).height(2.dp)
                        .background(colorDivider, RoundedCornerShape(1.dp)),
                ) {
                    // The inner box fills the fraction prog of the track's width, drawing the
                    // elapsed part over the divider-coloured track.
                    Box(
                        modifier = Modifier.fillMaxHeight().fillMaxWidth(prog)
                            .background(colorTextDim, RoundedCornerShape(1.dp)),
                    )
                }
            }
        }

        // Every row ends with this half-transparent divider, whether or not a header was drawn.
        HorizontalDivider(color = colorDivider.copy(alpha = 0.5f))
    }

    /**
     * Compares year and day of year in timeZone, so 23:30 and 00:30 on the next local day count as
     * different days even though they are an hour apart.
     */
    private fun sameDay(ms1: Long, ms2: Long): Boolean {
        val first = java.util.Calendar.getInstance(timeZone).apply { timeInMillis = ms1 }
        val second = java.util.Calendar.getInstance(timeZone).apply { timeInMillis = ms2 }
        return first.get(java.util.Calendar.YEAR) == second.get(java.util.Calendar.YEAR) &&
            first.get(java.util.Calendar.DAY_OF_YEAR) == second.get(java.util.Calendar.DAY_OF_YEAR)
    }

    /**
     * Checks yesterday, then today, then tomorrow against ApiClient.now(). Calendar.add carries
     * across a year end, so the year is compared as well as the day. Any other day is formatted
     * with dayFormat and its first letter capitalised.
     */
    private fun dayLabel(ms: Long): String {
        val target = java.util.Calendar.getInstance(timeZone).apply { timeInMillis = ms }
        val today = java.util.Calendar.getInstance(timeZone).apply { timeInMillis = ApiClient.now() }
        val tomorrow = java.util.Calendar.getInstance(timeZone).apply { timeInMillis = ApiClient.now(); add(java.util.Calendar.DAY_OF_YEAR, 1) }
        val yesterday = java.util.Calendar.getInstance(timeZone).apply { timeInMillis = ApiClient.now(); add(java.util.Calendar.DAY_OF_YEAR, -1) }
        return when {
            target.get(java.util.Calendar.YEAR) == yesterday.get(java.util.Calendar.YEAR) &&
                target.get(java.util.Calendar.DAY_OF_YEAR) == yesterday.get(java.util.Calendar.DAY_OF_YEAR) -> "Ayer"
            target.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR) &&
                target.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR) -> "Hoy"
            target.get(java.util.Calendar.YEAR) == tomorrow.get(java.util.Calendar.YEAR) &&
                target.get(java.util.Calendar.DAY_OF_YEAR) == tomorrow.get(java.util.Calendar.DAY_OF_YEAR) -> "Mañana"
            else -> dayFormat.format(java.util.Date(ms)).replaceFirstChar { it.uppercase() }
        }
    }
}
