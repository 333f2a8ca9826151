// Stand-in for ESPN's soccer "summary" JSON (site.api.espn.com/apis/site/v2/sports/soccer/<league>/
// summary?event=<id>), the document behind each match's espn_link that EspnStatsPanel.parseSummary
// and MatchStatusFetcher read. Built from the seed match and the clock: the match runs from its
// kickoff (first half 0-46 min, break, second half 62-109 min, final from 110 min), and the seed's
// plays count once their minute has been reached.
package standin

import java.time.Instant
import kotlin.math.abs

class EspnSummary(private val srv: StandInServer) {

    private class Clock(val state: String, val period: Int, val minute: Int, val detail: String)

    private fun clock(m: Seed.Match): Clock {
        val t = ((srv.now() - srv.matchKickoff(m)) / 60_000).toInt()
        return when {
            t < 0 -> Clock("pre", 0, 0, "Programado")
            t < 47 -> Clock("in", 1, minOf(t + 1, 45), "${minOf(t + 1, 45)}'")
            t < 62 -> Clock("in", 1, 45, "Entretiempo")
            t < 110 -> Clock("in", 2, minOf(t - 16, 90), "${minOf(t - 16, 90)}'")
            else -> Clock("post", 2, 90, "Final")
        }
    }

    private val positions = listOf("G" to "Arquero", "D" to "Defensor", "M" to "Mediocampista", "F" to "Delantero")

    fun summary(eventId: String?): Reply {
        val m = srv.seed.matches.orEmpty().firstOrNull { it.id == eventId } ?: srv.halt(404, "Evento no encontrado")
        val c = clock(m)
        val plays = if (c.state == "pre") emptyList() else m.plays.orEmpty().filter { it.minute <= c.minute }
        val teams = listOf(m.home, m.away).map { srv.team(it) ?: Seed.Team(it, it, it.take(3).uppercase(), emptyList()) }
        val goals = IntArray(2).also { g -> plays.filter { it.kind == "goal" }.forEach { g[it.team]++ } }
        val teamJson = teams.map { t ->
            mapOf("id" to t.id, "displayName" to t.name, "name" to t.name, "shortDisplayName" to t.name, "abbreviation" to t.abbr,
                "logo" to srv.img("team-${t.id}"))
        }
        val competition = mapOf(
            "id" to m.id,
            "date" to Instant.ofEpochMilli(srv.matchKickoff(m)).toString(),
            "competitors" to (0..1).map { i ->
                mapOf("id" to teams[i].id, "homeAway" to if (i == 0) "home" else "away", "team" to teamJson[i],
                    "score" to if (c.state == "pre") "" else "${goals[i]}")
            },
            "status" to mapOf("period" to c.period, "displayClock" to if (c.state == "in") "${c.minute}:00" else "0:00",
                "type" to mapOf("state" to c.state, "completed" to (c.state == "post"), "detail" to c.detail, "shortDetail" to c.detail)))
        val league = srv.seed.leagues.orEmpty().firstOrNull { it.slug == m.league }
        return srv.json(200, mapOf(
            "header" to mapOf("id" to m.id, "league" to mapOf("name" to league?.name, "slug" to m.league), "competitions" to listOf(competition)),
            "gameInfo" to mapOf("venue" to mapOf("fullName" to m.venue),
                "officials" to listOfNotNull(m.referee?.let { mapOf("displayName" to it, "fullName" to it) })),
            "boxscore" to mapOf("teams" to (0..1).map { i ->
                mapOf("team" to teamJson[i], "statistics" to if (c.state == "pre") emptyList() else stats(m, c, plays, goals, i))
            }),
            "rosters" to (0..1).map { i -> roster(teams[i], teamJson[i], plays.filter { it.team == i }) },
            "videos" to if (c.state != "post") emptyList() else listOf(mapOf(
                "id" to (m.id.toIntOrNull() ?: 1), "headline" to "Resumen: ${teams[0].name} ${goals[0]}-${goals[1]} ${teams[1].name}",
                "duration" to 90, "thumbnail" to srv.img("highlight-${m.id}"),
                "links" to mapOf("source" to mapOf("HLS" to mapOf("href" to "${srv.baseUrl}/media/highlight/${m.id}.m3u8"))))),
        ))
    }

    /** Team [i]'s figures: cards from the plays, the rest derived from the match id and the minute. */
    private fun stats(m: Seed.Match, c: Clock, plays: List<Seed.Play>, goals: IntArray, i: Int): List<Map<String, String>> {
        val h = abs(m.id.hashCode() + i * 7919)
        val min = c.minute
        val possession = (40 + abs(m.id.hashCode()) % 21).let { if (i == 0) it else 100 - it }
        val onGoal = goals[i] + min / 20 + h % 2
        val rivalOnGoal = goals[1 - i] + min / 20 + abs(m.id.hashCode() + (1 - i) * 7919) % 2
        fun count(kind: String) = plays.count { it.team == i && it.kind == kind }
        return listOf(
            "possession" to "$possession%", "shotsTotal" to "${onGoal + min / 15 + h % 3}", "shotsOnGoal" to "$onGoal",
            "corners" to "${min / 12 + h % 2}", "fouls" to "${min / 7 + h % 3}", "yellowCards" to "${count("yellow")}",
            "redCards" to "${count("red")}", "offsides" to "${min / 30}", "saves" to "${maxOf(0, rivalOnGoal - goals[1 - i])}",
            "passCompletion" to "${78 + h % 12}%",
        ).map { (k, v) -> mapOf("name" to k, "displayValue" to v) }
    }

    /** The seed's players: all but the last start; each play is listed under its player. */
    private fun roster(t: Seed.Team, teamJson: Map<String, Any?>, plays: List<Seed.Play>): Map<String, Any?> {
        val names = t.players.orEmpty()
        return mapOf("team" to teamJson, "roster" to names.mapIndexed { idx, name ->
            val mine = plays.filter { it.player == idx }.map { p ->
                mapOf("clock" to mapOf("displayValue" to "${p.minute}'"), "didScore" to (p.kind == "goal"),
                    "yellowCard" to (p.kind == "yellow"), "redCard" to (p.kind == "red"), "didAssist" to false,
                    "substitution" to if (p.kind == "sub") mapOf("athlete" to mapOf("displayName" to names.getOrNull(p.subIn ?: -1))) else null,
                    "type" to mapOf("id" to p.kind, "abbreviation" to p.kind.uppercase()))
            } + plays.filter { it.kind == "goal" && it.assist == idx }.map { p ->
                mapOf("clock" to mapOf("displayValue" to "${p.minute}'"), "didAssist" to true, "type" to mapOf("id" to "assist"))
            }
            val pos = positions[minOf(idx, positions.size - 1)]
            mapOf("starter" to (idx < names.size - 1), "jersey" to "${idx + 1}",
                "athlete" to mapOf("displayName" to name, "jersey" to "${idx + 1}"),
                "position" to mapOf("abbreviation" to pos.first, "displayName" to pos.second), "plays" to mine)
        })
    }
}
