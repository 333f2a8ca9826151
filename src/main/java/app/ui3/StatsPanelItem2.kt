/*
 * Renders one list item: a TeamRosterHeader built from the roster info's team1Name and the game
 * data's team1 logo, followed by 6 dp of vertical space.
 */
package app.ui3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class StatsPanelItem2 (
    private val statsData: EspnRosterInfo,
    private val tabConfig: EspnGameData
) {
    @Composable
    operator fun invoke(it: LazyItemScope) {
        val teamName = statsData.team1Name
        val lineup = tabConfig.team1.logo
        TeamRosterHeader(teamName, lineup)
        Spacer(Modifier.height(6.dp))
    }
}
