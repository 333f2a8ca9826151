/*
 * Holds one match as an immutable value: both teams, status and clock text, period, live and
 * finished flags, venue, referee, stats, events, an optional roster and videos.
 */
package app.ui3

data class EspnGameData(
    val team1: EspnTeam,
    val team2: EspnTeam,
    val statusVerbose: String,
    val displayClock: String,
    val matchDateIso: String,
    val period: Int,
    val isLive: Boolean,
    val isFinished: Boolean,
    val venue: String,
    val referee: String,
    val stats: List<EspnStat>,
    val events: List<EspnEvent>,
    val roster: EspnRosterInfo?,
    val videos: List<ItemInfo>
)
