// Stand-in for the data behind the app's own backend (ApiService), the Xtream-Codes panel
// (XtreamRepository) and ESPN: the shape of stubs/standin/seed.json, read once at start.
// Missing keys stay null (Gson), so every reader below falls back explicitly.
package standin

import com.google.gson.Gson
import java.io.File

class Seed(
    val app: AppVersion?, val splash: Splash?, val accounts: List<Account>?, val profiles: List<Profile>?,
    val rokuCodes: List<String>?, val liveCategories: List<Cat>?, val channels: List<Channel>?,
    val movieCategories: List<Cat>?, val movies: List<Movie>?, val seriesCategories: List<Cat>?,
    val series: List<Series>?, val home: List<HomeSection>?, val leagues: List<League>?,
    val teams: List<Team>?, val matches: List<Match>?,
) {
    class AppVersion(val version: String, val mandatory: Boolean?, val apk: String)
    class Splash(val mobile: String?, val tv: String?)
    class Account(
        val code: String, val password: String, val clientName: String, val xtreamUser: String,
        val xtreamPass: String, val maxConnections: Int?, val expiresInDays: Int, val restricted: Boolean?,
        /** Connections other devices hold all along, as "profile: title". */
        val elsewhere: List<String>?,
    )
    class Profile(
        val id: String, val account: String, val name: String, val avatar: String, val pin: String?,
        val adultPin: String?, val showAdult: Boolean?, val isKids: Boolean?,
    )
    class Cat(val id: String, val name: String, val adult: Boolean?)
    class Channel(
        val id: Int, val num: Int, val name: String, val category: String, val epg: String?,
        val ext: String?, val mpd: String?, val drmKid: String?, val drmKey: String?,
        val streamUrl: String?, val propio: Boolean?, val slotMin: Int?, val programmes: List<String>?,
    )
    class Movie(
        val id: Int, val title: String, val year: String?, val genre: String?, val category: String,
        val rating: Double?, val trailer: String?, val plot: String?, val director: String?,
        val cast: String?, val minutes: Int?, val ext: String?, val streamUrl: String?,
        val addedDaysAgo: Int?, val adult: Boolean?,
    )
    class Series(
        val id: Int, val title: String, val year: String?, val genre: String?, val category: String,
        val rating: Double?, val trailer: String?, val plot: String?, val director: String?,
        val cast: String?, val seasons: List<Season>?,
    )
    class Season(val number: Int, val name: String?, val episodes: List<Episode>?)
    class Episode(val id: Int, val title: String, val minutes: Int?, val ext: String?, val plot: String?)
    class HomeSection(val id: String, val title: String, val movies: List<Int>?, val series: List<Int>?)
    class League(val name: String, val slug: String)
    class Team(val id: String, val name: String, val abbr: String, val players: List<String>?)
    /** A goal/card/substitution at a match minute; team 0 = home, 1 = away; player indexes the roster. */
    class Play(val minute: Int, val team: Int, val player: Int, val kind: String, val assist: Int?, val subIn: Int?)
    class Match(
        val id: String, val league: String, val home: String, val away: String, val channel: Int,
        val kickoffMin: Int, val venue: String?, val referee: String?, val plays: List<Play>?,
    )

    companion object {
        /** Reads stubs/standin/seed.json under the working directory, else the classpath copy. */
        fun load(gson: Gson): Seed {
            val file = listOf("stubs/standin/seed.json", "seed.json").map(::File).firstOrNull { it.isFile }
            val text = file?.readText()
                ?: Seed::class.java.getResourceAsStream("/standin/seed.json")?.use { it.readBytes().decodeToString() }
                ?: Seed::class.java.getResourceAsStream("seed.json")?.use { it.readBytes().decodeToString() }
                ?: error("standin: seed.json not found (cwd ${File(".").absolutePath})")
            return gson.fromJson(text, Seed::class.java)
        }
    }
}
