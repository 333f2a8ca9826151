package app.ui3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class StatsTableItemContent(
    private val content: EspnRosterInfo,
    private val tabData: EspnGameData
) {
    @Composable
    fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // The second team's header (it comes before that team's players), followed by a 6 dp gap.
        TeamRosterHeader(teamName = content.team2Name,  logo = tabData.team2.logo)
        Spacer(Modifier.height(6.dp))
    }
}
