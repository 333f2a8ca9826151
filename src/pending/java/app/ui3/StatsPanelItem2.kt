package app.ui3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class StatsPanelItem2 (
    private val statsData: TeamRosters,
    private val tabConfig: MatchSummary
) {
    /**
     * Shows only the first team's name and lineup, followed by a 6 dp gap.
     */
    @Composable
    operator fun invoke(it: LazyItemScope) {
        val teamName = statsData.team1Name
        val lineup = tabConfig.team1.lineup
        TeamRosterHeader(teamName, lineup)
        Spacer(Modifier.height(6.dp))
    }
}
