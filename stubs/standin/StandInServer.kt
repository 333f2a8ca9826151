// Stand-in for the app's own backend (com/zalnovia/data/ApiService.kt, under a base path holding
// "acmestream"), the Xtream-Codes panel (XtreamPanel.kt), the stream media (MediaFiles.kt) and ESPN
// (EspnSummary.kt): one JDK HttpServer on 127.0.0.1, answering from stubs/standin/seed.json and from
// what earlier requests stored. Each request is logged as one line: METHOD path?query.
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zalnovia.data.*
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** What a handler answers: a status, a content type and a body writer. */
class Reply(val code: Int, val type: String, val length: Long, val headers: Map<String, String> = emptyMap(), val write: (OutputStream) -> Unit)

/** Thrown by checks (auth, missing items) to answer at once. */
class Halt(val reply: Reply) : RuntimeException(null, null, false, false)

/** One parsed request. */
class Req(val method: String, val path: String, val segs: List<String>, val query: Map<String, String>, val body: String, val headers: Map<String, String>) {
    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun qInt(name: String): Int? = q(name)?.toIntOrNull()
}

class StandInServer private constructor(internal val seed: Seed) {
    internal val gson: Gson = GsonBuilder().serializeNulls().create()
    internal val startedAt = System.currentTimeMillis()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "standin-http").apply { isDaemon = true } }
    val baseUrl: String = "http://127.0.0.1:${http.address.port}"
    val backendUrl: String = "$baseUrl/acmestream/"
    private val log = CopyOnWriteArrayList<String>()
    /** The logged request lines, oldest first (a snapshot). */
    val requests: List<String> get() = log.toList()

    // ── State; every access holds `lock` ──
    internal val lock = Any()
    private val tokens = HashMap<String, String>()                 // token -> account code
    private val profiles = ArrayList<ProfileDto>()
    /** When each part of the data last changed: catalog parts by name, profiles as "profile:<id>". */
    private val changed = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private val watch = HashMap<String, LinkedHashMap<String, WatchStateDto>>()  // profile -> key -> state
    private val favorites = HashMap<String, LinkedHashMap<String, FavoriteDto>>() // profile -> key -> favorite
    private class Session(val profileId: String, val profileName: String, val title: String?, val type: String?, var seenAt: Long)
    private val sessions = HashMap<String, LinkedHashMap<String, Session>>()        // account -> device|profile -> session
    private val roku = LinkedHashMap<String, Pair<RokuCastRequest, Long>?>()         // code -> current cast
    internal val epg: Map<String, List<EpgProgrammeDto>>

    private val xtream = XtreamPanel(this)
    private val espn = EspnSummary(this)

    init {
        seed.profiles.orEmpty().forEach {
            profiles += ProfileDto(it.id, it.account, it.name, it.avatar, it.pin, it.adultPin, it.showAdult ?: false, it.isKids ?: false)
            changed["profile:${it.id}"] = startedAt
        }
        listOf("live_categories", "movie_categories", "series_categories", "movies", "series", "channels", "home", "epg")
            .forEach { changed[it] = startedAt }
        seed.rokuCodes.orEmpty().forEach { roku[it] = null }
        epg = buildEpg()
        http.executor = pool
        http.createContext("/") { ex -> handle(ex) }
        http.start()
    }

    /**
     * The app version offered by app/version and sync-check, over the seed's: a test sets these (or a run passes
     * -Dstandin.appVersion=9.9 -Dstandin.appMandatory=true) to offer an update without changing the seed.
     */
    @Volatile var appVersion: String? = System.getProperty("standin.appVersion")
    @Volatile var appMandatory: Boolean? = System.getProperty("standin.appMandatory")?.toBoolean()

    /** Marks a part of the catalog ("movies", "epg", ...) as changed now, as an edit on the panel would. */
    fun touch(part: String) { changed[part] = maxOf(now(), (changed[part] ?: 0) + 1) }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    // ════════════════ HTTP plumbing ════════════════

    private fun handle(ex: HttpExchange) {
        val rawPath = ex.requestURI.rawPath ?: "/"
        val rawQuery = ex.requestURI.rawQuery
        val line = "${ex.requestMethod} $rawPath" + (rawQuery?.let { "?$it" } ?: "")
        log += line
        println("[standin] $line")
        val reply = try {
            val segs = rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
            val query = rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val k = it.substringBefore('='); URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            val body = ex.requestBody.readBytes().decodeToString()
            route(Req(ex.requestMethod.uppercase(), rawPath, segs, query, body, headers))
        } catch (h: Halt) {
            h.reply
        } catch (e: Exception) {
            System.err.println("[standin] $line failed: $e")
            json(500, ErrorResponse("standin: ${e.javaClass.simpleName}: ${e.message}"))
        }
        try {
            reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.add("Content-Type", reply.type)
            val head = ex.requestMethod.equals("HEAD", true)
            ex.sendResponseHeaders(reply.code, if (head || reply.length == 0L) -1 else reply.length)
            if (!head && reply.length != 0L) ex.responseBody.use { reply.write(it) }
        } catch (_: java.io.IOException) {
            // The client went away (players often close early); nothing to do.
        } finally {
            ex.close()
        }
    }

    private fun route(r: Req): Reply {
        val s = r.segs
        return when {
            s.size >= 2 && s[0].equals("acmestream", true) && s[1] == "api" -> backend(r, s.drop(2))
            s.firstOrNull() == "player_api.php" -> xtream.playerApi(r)
            s.size == 4 && s[0] in setOf("live", "movie", "series") -> xtream.stream(r, s[0], s[1], s[2], s[3])
            s.size == 3 && s[0] == "media" -> media(r, s[1], s[2])
            s.size == 4 && s[0] == "seg" && s[3].endsWith(".mp3") -> bytes(200, "audio/mpeg", MediaFiles.segment((s[3].substringBefore('.').toLongOrNull() ?: 0L) * MediaFiles.SEGMENT_SEC))
            s.size == 4 && s[0] == "seg" && s[3] == "subs-en.vtt" -> bytes(200, "text/vtt", "WEBVTT\n\n00:00:00.000 --> 99:00:00.000\nSubtitles\n".toByteArray())
            s.size == 4 && s[0] == "seg" && s[3] == "init.mp4" -> bytes(200, "audio/mp4", MediaFiles.fmp4Init())
            s.size == 4 && s[0] == "seg" && s[3].endsWith(".m4s") -> bytes(200, "audio/mp4", MediaFiles.fmp4Segment(s[3].substringBefore('.').toLongOrNull() ?: 0L))
            s.size == 2 && s[0] == "img" -> bytes(200, "image/png", MediaFiles.png(s[1].substringBefore('.')))
            s.firstOrNull() == "espn" && s.lastOrNull() == "summary" -> espn.summary(r.q("event"))
            s.size == 2 && s[0] == "youtube" && s[1] == "watch" -> trailerStreams(r.q("v"))
            else -> json(404, ErrorResponse("No encontrado: ${r.path}"))
        }
    }

    internal fun json(code: Int, body: Any?): Reply = bytes(code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
    internal fun bytes(code: Int, type: String, b: ByteArray): Reply = Reply(code, type, b.size.toLong()) { it.write(b) }
    internal fun halt(code: Int, message: String): Nothing = throw Halt(json(code, ErrorResponse(message)))
    private val ok get() = json(200, mapOf("success" to true))
    private inline fun <reified T> Req.parse(): T =
        (try { gson.fromJson(body, T::class.java) } catch (e: Exception) { null }) ?: halt(400, "Cuerpo inválido")

    // ════════════════ URLs and seed look-ups ════════════════

    internal fun now() = System.currentTimeMillis()
    internal fun img(name: String) = "$baseUrl/img/$name.png"
    /** Seed paths starting with "/" live on this server. */
    internal fun abs(url: String?) = url?.let { if (it.startsWith("/")) baseUrl + it else it }
    internal fun account(code: String?) = seed.accounts.orEmpty().firstOrNull { it.code == code }
    internal fun expired(a: Seed.Account) = a.code in refused || expiresAt(a) < now()
    /** Accounts whose subscription a test ended after login: their tokens and sync-check are refused (403). */
    val refused: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    internal fun expiresAt(a: Seed.Account) = startedAt + a.expiresInDays * 86_400_000L
    internal fun channel(id: Int?) = seed.channels.orEmpty().firstOrNull { it.id == id }
    internal fun movie(id: Int?) = seed.movies.orEmpty().firstOrNull { it.id == id }
    internal fun series(id: Int?) = seed.series.orEmpty().firstOrNull { it.id == id }
    /** Episode with its series and season, by episode id. */
    internal fun episode(id: Int?): Triple<Seed.Series, Seed.Season, Seed.Episode>? {
        for (sr in seed.series.orEmpty()) for (se in sr.seasons.orEmpty()) for (e in se.episodes.orEmpty())
            if (e.id == id) return Triple(sr, se, e)
        return null
    }
    internal fun duration(min: Int?) = "%02d:%02d:00".format((min ?: 0) / 60, (min ?: 0) % 60)
    internal fun matchKickoff(m: Seed.Match) = (startedAt / 60_000 + m.kickoffMin) * 60_000
    internal fun matchEnd(m: Seed.Match) = matchKickoff(m) + 115 * 60_000L
    internal fun team(id: String) = seed.teams.orEmpty().firstOrNull { it.id == id }
    internal fun espnLink(m: Seed.Match) = "$baseUrl/espn/apis/site/v2/sports/soccer/${m.league}/summary?event=${m.id}"

    /** Stream URL for an account's Xtream credentials, as XtreamRepository builds it. */
    internal fun xtreamUrl(a: Seed.Account, kind: String, id: Any, ext: String) = "$baseUrl/$kind/${a.xtreamUser}/${a.xtreamPass}/$id.$ext"

    /** Programmes from 3 slots before start to 24 h after, cycling each channel's titles. */
    private fun buildEpg(): Map<String, List<EpgProgrammeDto>> = seed.channels.orEmpty().filter { it.epg != null }.associate { c ->
        val slot = (c.slotMin ?: 60) * 60_000L
        val titles = c.programmes.orEmpty().ifEmpty { listOf(c.name) }
        val first = startedAt / slot - 3
        c.epg!! to (first until (startedAt + 86_400_000L) / slot + 1).map { k ->
            val t = titles[(k % titles.size).toInt()]
            EpgProgrammeDto(t, k * slot, (k + 1) * slot, "$t en ${c.name}")
        }
    }

    // ════════════════ Own backend (ApiService) ════════════════

    private fun backend(r: Req, s: List<String>): Reply {
        val p = s.joinToString("/")
        val m = r.method
        return when {
            m == "POST" && p == "auth/login" -> login(r)
            m == "GET" && p == "app/version" -> seed.app?.let { json(200, VersionResponse(appVersion ?: it.version, appMandatory ?: it.mandatory ?: false, abs(it.apk)!!)) }
                ?: halt(404, "Sin versión")
            m == "GET" && p == "iptv/sync-check" -> syncCheck(r.q("profileId"))
            m == "GET" && p == "iptv/live-categories" -> categories(seed.liveCategories, "live")
            m == "GET" && p == "iptv/movie-categories" -> categories(seed.movieCategories, "movie")
            m == "GET" && p == "iptv/series-categories" -> categories(seed.seriesCategories, "series")
            m == "GET" && p == "iptv/channels" -> channels(r.qInt("category"))
            m == "GET" && p == "iptv/movies" -> movies(r)
            m == "GET" && p == "iptv/series" -> seriesList(r)
            m == "GET" && p == "iptv/epg" -> json(200, EpgResponse(epg, changed["epg"] ?: startedAt))
            m == "GET" && p == "iptv/home" -> json(200, DynamicHomeResponse(seed.home.orEmpty().map { h ->
                HomeSectionDto(h.id, h.title,
                    h.movies.orEmpty().filter { movie(it) != null }.map { HomeItemDto(stream_id = "$it", backdrop = img("backdrop-m$it")) } +
                    h.series.orEmpty().filter { series(it) != null }.map { HomeItemDto(series_id = "$it", backdrop = img("backdrop-s$it")) })
            }))
            m == "GET" && s.size == 4 && s[0] == "iptv" && s[1] == "movies" && s[3] == "detail" -> movieDetail(s[2].toIntOrNull(), r.q("profileId"))
            m == "GET" && s.size == 4 && s[0] == "iptv" && s[1] == "movies" && s[3] == "stream" -> movieStream(s[2].toIntOrNull())
            m == "GET" && s.size == 4 && s[0] == "iptv" && s[1] == "series" && s[3] == "detail" -> seriesDetail(s[2].toIntOrNull(), r.q("profileId"))
            m == "GET" && p == "iptv/deportes-hoy" -> { auth(r); deportes() }
            m == "POST" && p == "iptv/start-viewing" -> viewing(auth(r), r.parse<StartViewingRequest>().let { Triple(it.profileId, it.deviceId, content(it.streamId, it.seriesId, it.channelId)) }, true)
            m == "POST" && p == "iptv/heartbeat" -> viewing(auth(r), r.parse<HeartbeatRequest>().let { Triple(it.profileId, it.deviceId, content(it.streamId, it.seriesId, it.channelId)) }, false)
            m == "POST" && p == "iptv/stop-viewing" -> stopViewing(auth(r), r.parse())
            m == "POST" && p == "sync/watch-state" -> saveWatchState(auth(r), r.parse())
            m == "DELETE" && s.size == 3 && p.startsWith("sync/watch-state/") -> deleteWatchState(auth(r), s[2], r.q("stream_id"), r.q("series_id"))
            p == "iptv/profile-activity" && m == "GET" -> activity(auth(r), r.q("profileId"))
            p == "iptv/profile-activity" && (m == "POST" || m == "DELETE") -> favorite(auth(r), r.parse(), m == "POST")
            p == "profiles" && m == "GET" -> auth(r).let { a -> json(200, ProfilesResponse(synchronized(lock) { profiles.filter { it.accountId == a.code } })) }
            p == "profiles" && m == "POST" -> createProfile(auth(r), r.parse())
            s.size == 2 && s[0] == "profiles" && m == "PATCH" -> updateProfile(auth(r), s[1], r.parse())
            s.size == 2 && s[0] == "profiles" && m == "DELETE" -> deleteProfile(auth(r), s[1])
            p == "iptv/roku-cast" && m == "PUT" -> rokuCast(auth(r), r.parse())
            s.size == 3 && p.startsWith("iptv/roku-cast/") && (m == "GET" || m == "DELETE") -> rokuStatus(auth(r), s[2], m == "DELETE")
            else -> halt(404, "Ruta desconocida: $m /$p")
        }
    }

    /** The token's account; 401 without a known Bearer token, 403 once the subscription ended. */
    private fun auth(r: Req): Seed.Account {
        val h = r.headers["authorization"] ?: halt(401, "Falta el token")
        val code = synchronized(lock) { tokens[h.removePrefix("Bearer ").trim()] } ?: halt(401, "Sesión inválida")
        val a = account(code) ?: halt(401, "Cuenta inexistente")
        if (expired(a)) halt(403, "Suscripción vencida")
        return a
    }

    private fun ownProfile(a: Seed.Account, id: String?): ProfileDto =
        synchronized(lock) { profiles.firstOrNull { it.id == id && it.accountId == a.code } } ?: halt(404, "Perfil no encontrado")

    private fun touchProfile(id: String) { changed["profile:$id"] = maxOf(now(), (changed["profile:$id"] ?: 0) + 1) }

    private fun login(r: Req): Reply {
        val req = r.parse<LoginRequest>()
        if (req.accountCode.isNullOrBlank() || req.password.isNullOrEmpty()) halt(400, "Faltan usuario o contraseña")
        val a = account(req.accountCode.trim())?.takeIf { it.password == req.password } ?: halt(401, "Usuario o contraseña incorrectos")
        if (expired(a)) halt(403, "Suscripción vencida")
        val token = UUID.randomUUID().toString().replace("-", "")
        val own = synchronized(lock) { tokens[token] = a.code; profiles.filter { it.accountId == a.code } }
        return json(200, LoginResponse(token, LoginUser(a.code, a.code, a.clientName, a.restricted ?: false, expiresAt(a), own),
            XtreamConfigDto("$baseUrl/", a.xtreamUser, a.xtreamPass)))
    }

    private fun syncCheck(profileId: String?): Reply = synchronized(lock) {
        // profileId may be a profile id, a token or a device id; only the first two name an account.
        val profile = profiles.firstOrNull { it.id == profileId }
        val a = account(profile?.accountId ?: tokens[profileId])
        if (a != null && expired(a)) halt(403, "Suscripción vencida")
        val t = SyncTimestampsDto(changed["live_categories"]!!, changed["movie_categories"]!!, changed["series_categories"]!!,
            changed["movies"]!!, changed["series"]!!, changed["channels"]!!, changed["home"]!!, changed["epg"]!!)
        json(200, SyncCheckResponse(
            syncToken = Integer.toHexString(t.hashCode()),
            timestamps = t,
            profileUpdatedAt = profile?.let { changed["profile:${it.id}"] },
            splash = seed.splash?.let { SplashImageDto(it.mobile?.let(::img), it.tv?.let(::img), startedAt) },
            versionApk = seed.app?.let { VersionApkDto(appVersion ?: it.version, appMandatory ?: it.mandatory ?: false, abs(it.apk)!!) }))
    }

    private fun channels(category: Int?): Reply {
        val list = seed.channels.orEmpty().filter { category == null || it.category == "$category" }.map { c ->
            ChannelDto(c.num, c.name, c.id, img("ch-${c.id}"), c.category, c.epg, abs(c.mpd), c.drmKid, c.drmKey, abs(c.streamUrl), c.propio, null)
        }
        return json(200, ChannelsResponse(list, list.size))
    }

    /** Category, title search, then 1-based paging when both page and limit are given. */
    private fun <T> page(all: List<T>, r: Req, cat: (T) -> String, title: (T) -> String): Pair<List<T>, Int> {
        val search = r.q("search")?.lowercase()
        val f = all.filter { (r.q("category") == null || cat(it) == r.q("category")) && (search == null || title(it).lowercase().contains(search)) }
        val page = r.qInt("page"); val limit = r.qInt("limit")
        return (if (page != null && limit != null && limit > 0) f.drop((page - 1).coerceAtLeast(0) * limit).take(limit) else f) to f.size
    }

    private fun added(daysAgo: Int?) = "${(startedAt - (daysAgo ?: 30) * 86_400_000L) / 1000}"

    private fun movies(r: Req): Reply {
        val (list, total) = page(seed.movies.orEmpty(), r, { it.category }, { it.title })
        return json(200, MoviesResponse(list.map { m ->
            MovieDto(seed.movies!!.indexOf(m) + 1, m.title, m.title, m.year, m.id, img("movie-${m.id}"), m.rating, m.genre,
                added(m.addedDaysAgo), m.category, m.adult ?: false, true)
        }, total, r.qInt("page"), r.qInt("limit")))
    }

    private fun seriesList(r: Req): Reply {
        val (list, total) = page(seed.series.orEmpty(), r, { it.category }, { it.title })
        return json(200, SeriesResponse(list.map { s ->
            SeriesDto(seed.series!!.indexOf(s) + 1, s.title, s.title, s.year, s.id, img("series-${s.id}"), s.rating, s.genre,
                added(null), added(null), s.category, false, true)
        }, total, r.qInt("page"), r.qInt("limit")))
    }

    private fun movieDetail(id: Int?, profileId: String?): Reply {
        val m = movie(id) ?: halt(404, "Película no encontrada")
        val (state, fav) = synchronized(lock) {
            watch[profileId]?.values?.firstOrNull { it.stream_id == "${m.id}" && it.series_id == null } to
                (favorites[profileId]?.containsKey("vod:movie:${m.id}") == true)
        }
        val info = VodInfoDetailDto(cover_big = img("movie-${m.id}"), movie_image = img("movie-${m.id}"), description = m.plot, plot = m.plot,
            director = m.director, actors = m.cast, cast = m.cast, genre = m.genre, releasedate = m.year?.let { "$it-01-01" },
            rating = m.rating?.toString(), backdrop_path = listOf(img("backdrop-m${m.id}")), duration = duration(m.minutes),
            name = m.title, o_name = m.title, youtube_trailer = m.trailer, logo = img("logo-m${m.id}"), bitrate = 32)
        return json(200, VodDetailResponse(info, VodMovieDataDto(m.id, m.ext ?: "m3u8", null, m.streamUrl != null), state, fav))
    }

    private fun movieStream(id: Int?): Reply {
        val m = movie(id) ?: halt(404, "Película no encontrada")
        return json(200, StreamUrlResponse(abs(m.streamUrl) ?: "$baseUrl/media/movie/${m.id}.${m.ext ?: "m3u8"}", m.id, null, m.title))
    }

    private fun seriesDetail(id: Int?, profileId: String?): Reply {
        val s = series(id) ?: halt(404, "Serie no encontrada")
        val (history, fav) = synchronized(lock) {
            watch[profileId]?.values?.filter { it.series_id == "${s.id}" }.orEmpty() to (favorites[profileId]?.containsKey("vod:series:${s.id}") == true)
        }
        val seasons = s.seasons.orEmpty()
        return json(200, SeriesInfoResponse(
            seasons = seasons.map { se ->
                SeriesInfoSeasonDto(se.number, se.name ?: "Temporada ${se.number}", se.number, se.episodes.orEmpty().size,
                    img("season-${s.id}-${se.number}"), img("season-${s.id}-${se.number}"), null)
            },
            info = SeriesInfoInfoDto(s.title, s.title, img("series-${s.id}"), s.plot, s.cast, s.director, s.genre, s.year,
                s.rating?.toString(), listOf(img("backdrop-s${s.id}")), s.trailer, null),
            episodes = seasons.associate { se ->
                "${se.number}" to se.episodes.orEmpty().mapIndexed { i, e ->
                    SeriesInfoEpisodeDto("${e.id}", i + 1, e.title, se.number, e.ext ?: "m3u8", img("ep-${e.id}"), e.plot ?: s.plot,
                        duration(e.minutes), EpisodeInfoDto(img("ep-${e.id}"), e.plot ?: s.plot, duration(e.minutes)))
                }
            },
            watch_history = history, is_favorite = fav))
    }

    private fun deportes(): Reply {
        val leagues = seed.leagues.orEmpty()
        val partidos = seed.matches.orEmpty().map { m ->
            val h = team(m.home)?.name ?: m.home; val a = team(m.away)?.name ?: m.away
            DeportesPartidoDto("$h vs $a", h, a, leagues.firstOrNull { it.slug == m.league }?.name ?: m.league, m.channel,
                matchKickoff(m) / 1000, matchEnd(m) / 1000, img("match-${m.id}"), espnLink(m))
        }
        val used = leagues.filter { l -> seed.matches.orEmpty().any { it.league == l.slug } }
        return json(200, DeportesResponse(java.time.Instant.ofEpochMilli(now()).toString(), partidos.size, partidos,
            used.map { DeportesLigaDto(it.name, img("liga-${it.slug}")) }, emptyList()))
    }

    // ── Concurrent-stream limit ──

    /** Title and type of what a viewing request names. */
    private fun content(streamId: Int?, seriesId: Int?, channelId: Int?): Pair<String?, String?> = when {
        channelId != null -> channel(channelId)?.name to "live"
        seriesId != null -> series(seriesId)?.title to "series"
        streamId != null -> (movie(streamId)?.title ?: channel(streamId)?.name) to (if (movie(streamId) != null) "movie" else "live")
        else -> null to null
    }

    private fun activeOthers(list: Map<String, Session>, key: String) =
        list.filterKeys { it != key }.values.map { ActiveProfileDto(it.profileName, it.title, it.type) }

    /** start-viewing (start = true) and heartbeat: a device+profile pair holds one connection. */
    private fun viewing(a: Seed.Account, req: Triple<String, String, Pair<String?, String?>>, start: Boolean): Reply = synchronized(lock) {
        val (profileId, deviceId, what) = req
        val list = sessions.getOrPut(a.code) { LinkedHashMap() }
        list.values.removeIf { now() - it.seenAt > 90_000 }   // no heartbeat for 90 s: gone
        a.elsewhere?.forEachIndexed { i, s -> list["elsewhere$i|"] = Session("", s.substringBefore(": "), s.substringAfter(": "), "live", now()) }
        val key = "$deviceId|$profileId"
        val max = a.maxConnections ?: 1
        val allowed = key in list || list.size < max
        if (allowed) {
            val old = list[key]
            val name = profiles.firstOrNull { it.id == profileId }?.name ?: profileId
            list[key] = Session(profileId, name, what.first ?: old?.title, what.second ?: old?.type, now())
        }
        val others = activeOthers(list, key)
        if (start) json(200, StartViewingResponse(allowed, max, others, a.xtreamUser, a.xtreamPass))
        else json(200, HeartbeatResponse(allowed, others))
    }

    internal fun activeConnections(code: String) = synchronized(lock) { sessions[code]?.values?.count { now() - it.seenAt <= 90_000 } ?: 0 }

    private fun stopViewing(a: Seed.Account, req: StopViewingRequest): Reply = synchronized(lock) {
        sessions[a.code]?.remove("${req.deviceId}|${req.profileId}")
        ok
    }

    // ── Watch state and profile activity ──

    private fun saveWatchState(a: Seed.Account, req: SyncWatchStateRequest): Reply {
        val p = ownProfile(a, req.profileId)
        val key = req.episode_id ?: req.stream_id ?: req.contentId ?: req.series_id ?: halt(400, "Falta el contenido")
        val ep = episode(req.episode_id?.toIntOrNull())
        val m = movie(req.stream_id?.toIntOrNull())
        val s = series(req.series_id?.toIntOrNull()) ?: ep?.first
        val dto = WatchStateDto(p.id, req.contentId ?: key, req.contentType ?: if (ep != null || s != null) "series" else "movie",
            req.parentId ?: s?.id?.toString(), ep?.second?.number, ep?.let { e -> e.second.episodes!!.indexOf(e.third) + 1 },
            ep?.let { "${it.first.title} - ${it.third.title}" } ?: m?.title ?: s?.title,
            ep?.let { img("ep-${it.third.id}") } ?: m?.let { img("movie-${it.id}") } ?: s?.let { img("series-${it.id}") },
            req.positionMs, req.durationMs, req.updatedAt, m?.rating ?: s?.rating, req.stream_id, req.series_id ?: s?.id?.toString(), req.episode_id)
        synchronized(lock) {
            val map = watch.getOrPut(p.id) { LinkedHashMap() }
            val old = map[key]
            if (old == null || old.updatedAt <= req.updatedAt) { map[key] = dto; touchProfile(p.id) }
        }
        return ok
    }

    private fun deleteWatchState(a: Seed.Account, profileId: String, streamId: String?, seriesId: String?): Reply {
        val p = ownProfile(a, profileId)
        synchronized(lock) {
            val removed = watch[p.id]?.values?.removeIf { (streamId != null && it.stream_id == streamId) || (seriesId != null && it.series_id == seriesId) }
            if (removed == true) touchProfile(p.id)
        }
        return ok
    }

    private fun activity(a: Seed.Account, profileId: String?): Reply {
        val p = ownProfile(a, profileId)
        return synchronized(lock) {
            val favs = favorites[p.id]?.values.orEmpty()
            json(200, ProfileActivityResponse(changed["profile:${p.id}"] ?: startedAt,
                watch[p.id]?.values.orEmpty().sortedByDescending { it.updatedAt },
                favs.filter { it.content_type != "live" }, favs.filter { it.content_type == "live" }))
        }
    }

    /** Add (POST) or remove (DELETE) a favorite; a bare stream_id names a movie, else a channel. */
    private fun favorite(a: Seed.Account, req: FavoriteRequest, add: Boolean): Reply {
        val p = ownProfile(a, req.profileId)
        val sid = req.stream_id?.toIntOrNull()
        val dto = when {
            req.stream_vivo_id != null || (sid != null && movie(sid) == null && channel(sid) != null) -> {
                val c = channel(req.stream_vivo_id?.toIntOrNull() ?: sid)
                val id = req.stream_vivo_id ?: req.stream_id!!
                FavoriteDto("live:$id", "live", now(), null, null, id, c?.name, c?.name, c?.let { img("ch-${it.id}") }, c?.category)
            }
            req.series_id != null -> series(req.series_id?.toIntOrNull()).let { s ->
                FavoriteDto("series:${req.series_id}", "series", now(), null, req.series_id, null, s?.title, s?.title,
                    s?.let { img("series-${it.id}") }, s?.category, s?.rating)
            }
            req.stream_id != null -> movie(sid).let { m ->
                FavoriteDto("movie:${req.stream_id}", "movie", now(), req.stream_id, null, null, m?.title, m?.title,
                    m?.let { img("movie-${it.id}") }, m?.category, m?.rating)
            }
            else -> halt(400, "Falta el contenido")
        }
        val key = if (dto.content_type == "live") "vivo:${dto.stream_vivo_id}" else "vod:${dto.content_id}"
        synchronized(lock) {
            val map = favorites.getOrPut(p.id) { LinkedHashMap() }
            val changedNow = if (add) map.put(key, dto) == null else map.remove(key) != null
            if (changedNow) touchProfile(p.id)
        }
        return ok
    }

    // ── Profiles ──

    private fun createProfile(a: Seed.Account, req: CreateProfileRequest): Reply {
        if (req.name.isNullOrBlank()) halt(400, "Falta el nombre")
        val p = ProfileDto("p-" + UUID.randomUUID().toString().take(8), a.code, req.name.trim(), req.avatar ?: "1.png",
            req.pin?.takeIf { it.isNotBlank() }, req.adultPin?.takeIf { it.isNotBlank() }, req.showAdult ?: false, req.isKids ?: false)
        synchronized(lock) { profiles += p; touchProfile(p.id) }
        return json(200, CreateProfileResponse(p))
    }

    /**
     * Null fields keep their value. The edit form always sends a name, and then its null pin and
     * adultPin mean "no PIN" (it sends null for a cleared or kids profile's PIN).
     */
    private fun updateProfile(a: Seed.Account, id: String, req: UpdateProfileRequest): Reply {
        val p = ownProfile(a, id)
        val form = req.name != null
        val pin = if (form) req.pin else req.pin ?: p.pin
        val adult = if (form) req.adultPin else req.adultPin ?: p.adultPin
        val upd = p.copy(name = req.name?.trim()?.takeIf { it.isNotEmpty() } ?: p.name, avatar = req.avatar ?: p.avatar,
            pin = pin?.takeIf { it.isNotBlank() }, adultPin = adult?.takeIf { it.isNotBlank() },
            showAdult = req.showAdult ?: p.showAdult, isKids = req.isKids ?: p.isKids)
        synchronized(lock) { profiles[profiles.indexOf(p)] = upd; touchProfile(p.id) }
        return ok
    }

    private fun deleteProfile(a: Seed.Account, id: String): Reply {
        val p = ownProfile(a, id)
        synchronized(lock) {
            profiles.remove(p); watch.remove(p.id); favorites.remove(p.id); touchProfile(p.id)
            sessions[a.code]?.values?.removeIf { it.profileId == p.id }
        }
        return ok
    }

    // ── Roku cast: codes are the seed's Roku devices; a PUT queues what that Roku should play ──

    private fun rokuUrl(a: Seed.Account, c: RokuCastRequest): String? =
        c.channelId?.let { xtreamUrl(a, "live", it, channel(it.toIntOrNull())?.ext ?: "m3u8") }
            ?: c.episodeId?.let { xtreamUrl(a, "series", it, c.extension ?: episode(it.toIntOrNull())?.third?.ext ?: "m3u8") }
            ?: c.streamId?.let { xtreamUrl(a, "movie", it, c.extension ?: movie(it.toIntOrNull())?.ext ?: "m3u8") }

    private fun rokuCast(a: Seed.Account, req: RokuCastRequest): Reply = synchronized(lock) {
        if (req.rokuId.isNullOrBlank() || !roku.containsKey(req.rokuId)) halt(404, "Roku no encontrado")
        roku[req.rokuId] = req to now()
        json(200, mapOf("success" to true, "rokuId" to req.rokuId, "streamUrl" to rokuUrl(a, req)))
    }

    private fun rokuStatus(a: Seed.Account, code: String, delete: Boolean): Reply = synchronized(lock) {
        if (!roku.containsKey(code)) halt(404, "Roku no encontrado")
        if (delete) { roku[code] = null; return@synchronized ok }
        val cur = roku[code]
        json(200, mapOf("rokuId" to code, "active" to (cur != null), "profileId" to cur?.first?.profileId,
            "channel_id" to cur?.first?.channelId, "stream_id" to cur?.first?.streamId, "episode_id" to cur?.first?.episodeId,
            "series_id" to cur?.first?.seriesId, "startPosition" to cur?.first?.startPosition,
            "streamUrl" to cur?.let { rokuUrl(a, it.first) }, "updatedAt" to cur?.second))
    }

    // ── Media named by the seed (stream_url, mpd_url, apk) and by getMovieStream ──

    private fun media(r: Req, kind: String, file: String): Reply {
        if (kind == "app") return bytes(200, "application/vnd.android.package-archive", apk(file))
        val id = file.substringBefore('.')
        val ext = file.substringAfter('.', "")
        val seconds: Int? = when (kind) {
            "live" -> if (channel(id.toIntOrNull()) == null) halt(404, "Canal no encontrado") else null
            "movie" -> (movie(id.toIntOrNull()) ?: halt(404, "Película no encontrada")).minutes?.times(60) ?: 600
            "highlight" -> seed.matches.orEmpty().firstOrNull { it.id == id }?.let { 90 } ?: halt(404, "Resumen no encontrado")
            "trailer" -> trailerMovie(id).let { 120 }
            else -> halt(404, "Archivo no disponible: $kind/$file")
        }
        return serveMedia(r, kind, id, ext, seconds)
    }

    /** The update file the seed's app.apk names: a zip with one stored entry, 192 KB, so a download shows progress. */
    private fun apk(file: String): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { z ->
            z.setLevel(0)
            z.putNextEntry(java.util.zip.ZipEntry("AndroidManifest.xml"))
            z.write("stand-in update $file\n".toByteArray())
            z.write(ByteArray(192 * 1024))
            z.closeEntry()
        }
        return out.toByteArray()
    }

    private fun categories(cats: List<Seed.Cat>?, type: String) = json(200, cats.orEmpty().let { list ->
        CategoriesResponse(list.mapIndexed { i, c -> CategoryDto(c.id, c.name, type, c.adult ?: false, true, i, false, null) }, list.size)
    })

    private fun trailerMovie(id: String?) = seed.movies.orEmpty().firstOrNull { it.trailer != null && it.trailer == id } ?: halt(404, "Video no disponible")

    /** Stand-in for a YouTube watch page as the NewPipe stand-in (stubs/lib) reads it: the streams of a seed trailer. */
    private fun trailerStreams(id: String?): Reply {
        val movie = trailerMovie(id)
        return json(200, mapOf("streams" to listOf(
            mapOf("url" to "$baseUrl/media/trailer/${movie.trailer}.mp4", "format" to "MPEG_4", "height" to 720, "videoOnly" to false),
            mapOf("url" to "$baseUrl/media/trailer/${movie.trailer}.webm", "format" to "WEBM", "height" to 360, "videoOnly" to false))))
    }

    /** Playlist, manifest or progressive file for one item; live items ([seconds] null) last an hour as files. */
    internal fun serveMedia(r: Req, kind: String, id: String, ext: String, seconds: Int?): Reply = when (ext.lowercase()) {
        "m3u8" -> bytes(200, "application/vnd.apple.mpegurl", MediaFiles.hlsPlaylist("$baseUrl/seg/$kind/$id", seconds, now()).toByteArray())
        "mpd" -> bytes(200, "application/dash+xml",
            MediaFiles.dashManifest("$baseUrl/seg/$kind/$id", channel(id.toIntOrNull())?.drmKid, startedAt).toByteArray())
        else -> {
            val total = MediaFiles.progressiveLength(seconds ?: 3600)
            val range = r.headers["range"]?.removePrefix("bytes=")?.split('-')
            val from = range?.getOrNull(0)?.toLongOrNull()?.coerceIn(0, total - 1) ?: 0L
            val to = range?.getOrNull(1)?.toLongOrNull()?.coerceIn(from, total - 1) ?: (total - 1)
            val partial = range != null
            Reply(if (partial) 206 else 200, "audio/mpeg", to - from + 1,
                mapOf("Accept-Ranges" to "bytes") + (if (partial) mapOf("Content-Range" to "bytes $from-$to/$total") else emptyMap())) {
                MediaFiles.writeProgressive(it, from, to)
            }
        }
    }

    companion object {
        /** Loads the seed (working directory /work/main or the classpath) and starts listening. */
        @JvmStatic
        fun start(): StandInServer {
            val s = StandInServer(Seed.load(Gson()))
            println("[standin] listening: backend ${s.backendUrl}, Xtream ${s.baseUrl}/player_api.php")
            return s
        }
    }
}
