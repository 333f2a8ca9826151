package app.ui3

/**
 * One competitor of an ESPN summary. logo is null when the summary has none; score is "-" before
 * kickoff.
 */
data class EspnTeam(val name: String, val shortName: String, val logo: String?, val score: String, val id: String)
