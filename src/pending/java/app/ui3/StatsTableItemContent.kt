package app.ui3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class StatsTableItemContent(
    private val content: TeamRosters,
    private val tabData: MatchSummary
) {
    @Composable
    fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // Only team1's header is drawn, in its jersey color, followed by a 6 dp gap.
        TeamRosterHeader(teamName = content.team1Name,  jersey = tabData.team1.color)
        Spacer(Modifier.height(6.dp))
    }
}
