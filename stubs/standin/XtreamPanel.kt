// Stand-in for an Xtream-Codes panel as com/zalnovia/xtream/XtreamRepository.kt uses it:
// GET player_api.php?username&password[&action=...] and the stream URLs
// {proto}://{server_info.url}:{port}/{live|movie|series}/{user}/{pass}/{id}.{ext}, served by
// StandInServer. Unknown credentials get 401; an expired account gets its user_info (status
// "Expired") but 403 on every action and stream.
package standin

class XtreamPanel(private val srv: StandInServer) {
    private val seed get() = srv.seed

    private fun login(user: String?, pass: String?): Seed.Account? =
        seed.accounts.orEmpty().firstOrNull { it.xtreamUser == user && it.xtreamPass == pass }

    private fun cats(list: List<Seed.Cat>?) = list.orEmpty().map { mapOf("category_id" to it.id, "category_name" to it.name, "parent_id" to 0) }

    private fun json(body: Any?) = srv.json(200, body)

    fun playerApi(r: Req): Reply {
        val a = login(r.query["username"], r.query["password"]) ?: return srv.json(401, mapOf("user_info" to mapOf("auth" to 0)))
        val action = r.q("action") ?: return json(info(a))
        if (srv.expired(a)) srv.halt(403, "Expired")
        val cat = r.q("category_id")
        return when (action) {
            "get_live_categories" -> json(cats(seed.liveCategories))
            "get_vod_categories" -> json(cats(seed.movieCategories))
            "get_series_categories" -> json(cats(seed.seriesCategories))
            "get_live_streams" -> json(seed.channels.orEmpty().filter { cat == null || it.category == cat }.map { c ->
                mapOf("num" to c.num, "name" to c.name, "stream_type" to "live", "stream_id" to c.id, "stream_icon" to srv.img("ch-${c.id}"),
                    "epg_channel_id" to c.epg, "added" to "${srv.startedAt / 1000}", "category_id" to c.category,
                    "container_extension" to (c.ext ?: "m3u8"), "tv_archive" to 0, "direct_source" to "")
            })
            "get_vod_streams" -> json(seed.movies.orEmpty().filter { cat == null || it.category == cat }.mapIndexed { i, m ->
                mapOf("num" to i + 1, "name" to m.title, "stream_type" to "movie", "stream_id" to m.id, "stream_icon" to srv.img("movie-${m.id}"),
                    "rating" to (m.rating?.toString() ?: ""), "rating_5based" to (m.rating?.div(2) ?: 0.0), "added" to "${srv.startedAt / 1000}",
                    "category_id" to m.category, "container_extension" to (m.ext ?: "m3u8"), "year" to m.year, "plot" to m.plot)
            })
            "get_vod_info" -> vodInfo(r.qInt("vod_id"))
            "get_series" -> json(seed.series.orEmpty().filter { cat == null || it.category == cat }.mapIndexed { i, s ->
                mapOf("num" to i + 1, "name" to s.title, "series_id" to s.id, "cover" to srv.img("series-${s.id}"), "plot" to s.plot,
                    "cast" to s.cast, "director" to s.director, "genre" to s.genre, "releaseDate" to s.year, "year" to s.year,
                    "rating" to (s.rating?.toString() ?: ""), "backdrop_path" to listOf(srv.img("backdrop-s${s.id}")),
                    "youtube_trailer" to s.trailer, "category_id" to s.category, "last_modified" to "${srv.startedAt / 1000}")
            })
            "get_series_info" -> seriesInfo(r.qInt("series_id"))
            else -> json(emptyList<Any>())
        }
    }

    /** The no-action answer: user_info for the account and server_info pointing at this server. */
    private fun info(a: Seed.Account): Map<String, Any?> {
        val active = srv.activeConnections(a.code)
        return mapOf(
            "user_info" to mapOf("username" to a.xtreamUser, "password" to a.xtreamPass, "auth" to 1,
                "status" to if (srv.expired(a)) "Expired" else "Active", "exp_date" to "${srv.expiresAt(a) / 1000}",
                "is_trial" to "0", "active_cons" to "$active", "created_at" to "${(srv.startedAt - 365 * 86_400_000L) / 1000}",
                "max_connections" to "${a.maxConnections ?: 1}", "message" to "Bienvenido, ${a.clientName}",
                "allowed_output_formats" to listOf("m3u8", "ts")),
            "server_info" to java.net.URI(srv.baseUrl).let { u ->
                mapOf("url" to u.host, "port" to "${u.port}", "https_port" to "${u.port}", "server_protocol" to "http",
                    "rtmp_port" to "0", "timezone" to "UTC", "timestamp_now" to srv.now() / 1000, "time_now" to java.time.Instant.now().toString())
            })
    }

    private fun vodInfo(id: Int?): Reply {
        val m = srv.movie(id) ?: return json(mapOf("info" to emptyList<Any>(), "movie_data" to emptyList<Any>()))
        return json(mapOf(
            "info" to mapOf("name" to m.title, "o_name" to m.title, "cover_big" to srv.img("movie-${m.id}"), "movie_image" to srv.img("movie-${m.id}"),
                "description" to m.plot, "plot" to m.plot, "director" to m.director, "actors" to m.cast, "cast" to m.cast, "genre" to m.genre,
                "releasedate" to m.year?.let { "$it-01-01" }, "rating" to m.rating?.toString(), "duration" to srv.duration(m.minutes),
                "duration_secs" to (m.minutes ?: 0) * 60, "backdrop_path" to listOf(srv.img("backdrop-m${m.id}")), "youtube_trailer" to m.trailer),
            "movie_data" to mapOf("stream_id" to m.id, "name" to m.title, "category_id" to m.category,
                "container_extension" to (m.ext ?: "m3u8"), "direct_source" to (srv.abs(m.streamUrl) ?: ""))))
    }

    private fun seriesInfo(id: Int?): Reply {
        val s = srv.series(id) ?: return json(mapOf("seasons" to emptyList<Any>(), "info" to emptyList<Any>(), "episodes" to emptyList<Any>()))
        val seasons = s.seasons.orEmpty()
        return json(mapOf(
            "seasons" to seasons.map { se ->
                mapOf("season_number" to se.number, "name" to (se.name ?: "Temporada ${se.number}"), "episode_count" to se.episodes.orEmpty().size,
                    "cover" to srv.img("season-${s.id}-${se.number}"), "cover_big" to srv.img("season-${s.id}-${se.number}"))
            },
            "info" to mapOf("name" to s.title, "cover" to srv.img("series-${s.id}"), "plot" to s.plot, "cast" to s.cast, "director" to s.director,
                "genre" to s.genre, "releaseDate" to s.year, "rating" to s.rating?.toString(), "backdrop_path" to listOf(srv.img("backdrop-s${s.id}")),
                "youtube_trailer" to s.trailer, "category_id" to s.category),
            "episodes" to seasons.associate { se ->
                "${se.number}" to se.episodes.orEmpty().mapIndexed { i, e ->
                    mapOf("id" to "${e.id}", "episode_num" to i + 1, "title" to e.title, "season" to se.number,
                        "container_extension" to (e.ext ?: "m3u8"),
                        "info" to mapOf("movie_image" to srv.img("ep-${e.id}"), "plot" to (e.plot ?: s.plot),
                            "duration" to srv.duration(e.minutes), "duration_secs" to (e.minutes ?: 0) * 60))
                }
            }))
    }

    /** /{kind}/{user}/{pass}/{id}.{ext}: checks the credentials and the item, then serves its media. */
    fun stream(r: Req, kind: String, user: String, pass: String, file: String): Reply {
        val a = login(user, pass) ?: srv.halt(401, "Credenciales inválidas")
        if (srv.expired(a)) srv.halt(403, "Expired")
        val id = file.substringBefore('.').toIntOrNull()
        val seconds: Int? = when (kind) {
            "live" -> if (srv.channel(id) == null) srv.halt(404, "Canal no encontrado") else null
            "movie" -> (srv.movie(id) ?: srv.halt(404, "Película no encontrada")).minutes?.times(60) ?: 600
            else -> (srv.episode(id) ?: srv.halt(404, "Episodio no encontrado")).third.minutes?.times(60) ?: 600
        }
        return srv.serveMedia(r, kind, "$id", file.substringAfter('.', "m3u8"), seconds)
    }
}
