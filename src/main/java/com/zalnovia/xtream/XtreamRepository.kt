/*
 * Talks to an Xtream Codes panel's player_api.php endpoint, turns its loosely typed JSON into the
 * module's model types, builds playback URLs and persists session data. Each fetch method builds a
 * query with URL-encoded username and password and passes it to getJson, which retries only
 * network errors. The body then goes to parseArray, parseCatArray or a dedicated parser built on
 * small helpers (jsonInt, jsonStr, jsonCatId, jsonBackdrop) that accept strings, numbers, nulls
 * and arrays interchangeably. HTTP errors, exhausted retries and parse errors come back as null or
 * an empty list. The XtreamServerInfo from fetchServerInfo feeds the server-based URL builders
 * through resolvePort, while the "Direct" builders start from a raw base URL. Account data is
 * written by fetchServerInfo and saveSession and read back by the load functions.
 */
package com.zalnovia.xtream

import app.ui2.KvStore
import app.ui2.PrefsStore

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import javax.net.ssl.SSLException

/**
 * Repositorio Xtream Codes.
 *
 * Cliente HTTP con especificaciones de conexión COMPATIBLE_TLS y CLEARTEXT.
 * Parseo defensivo: category_id como string o array, IDs flexibles.
 * Endpoints: live, VOD (movies), series.
 * Detalles VOD: get_vod_info parsea movie_data.stream_id, container_extension,
 * direct_source.
 */
object XtreamRepository {

    private const val TAG = "XtreamRepo"
    /**
     * Session credential keys: saveSession writes them through PrefsStore and loadIptvCredentials
     * reads them back with KvStore.store. loadUserInfo repeats the user and password values as
     * literals, so renaming a key here means changing it there too.
     */
    private const val PREF_IPTV_BASE = "iptv_base_url"
    private const val PREF_IPTV_USER = "iptv_username"
    private const val PREF_IPTV_PASS = "iptv_password"
    /** Datos de servidor devueltos por el player_api (para construir URLs de stream). */
    private const val PREF_XTREAM_SERVER_JSON = "xtream_server_json"

    /**
     * Used only to serialize XtreamServerInfo in saveSession and to deserialize it in
     * loadServerInfo.
     */
    private val gson = Gson()

    val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .callTimeout(180, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .connectionPool(ConnectionPool(1, 15, TimeUnit.SECONDS))
        .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
        .build()

    /**
     * Form encoding for query values: a space becomes '+', which is correct inside a query string
     * but not inside a path segment (see encPath).
     */
    private fun enc(s: String) = URLEncoder.encode(s, StandardCharsets.UTF_8.name())

    internal fun normalizeBase(base: String): String {
        val t = base.trim()
        return if (t.endsWith("/")) t else "$t/"
    }

    /** Codifica segmento de path manteniendo espacios como %20. */
    fun encPath(s: String): String =
        URLEncoder.encode(s, StandardCharsets.UTF_8.name()).replace("+", "%20")

    // ════════════════════════════════════════════════════════
    //  PARSING DEFENSIVO
    // ════════════════════════════════════════════════════════

    /** category_id puede ser string, int o array de strings. Devuelve el ID como String, o null. */
    private fun jsonCatId(obj: JsonObject, key: String = "category_id"): String? {
        val el = obj.get(key) ?: return null
        if (el.isJsonNull) return null
        return when {
            // Only the first array element is used: ["12","40"] gives "12". An empty array or a
            // blank first element gives null.
            el.isJsonArray   -> el.asJsonArray.takeIf { it.size() > 0 }?.get(0)?.asString?.trim()?.takeIf { it.isNotEmpty() }
            el.isJsonPrimitive -> {
                val p = el.asJsonPrimitive
                when {
                    // Numbers go through asInt, so 7 becomes "7". A string value is trimmed, so "
                    // 7 " also becomes "7".
                    p.isNumber -> p.asInt.toString()
                    p.isString -> p.asString.trim()
                    else       -> null
                }
            }
            else -> null
        }
    }

    /**
     * Soporta `category_id` como entero, cadena o arreglo de cadenas/números.
     * Devuelve todos los identificadores de categoría asociados al ítem.
     */
    private fun jsonCatIds(obj: JsonObject, key: String = "category_id"): List<String> {
        val el = obj.get(key) ?: return emptyList()
        if (el.isJsonNull) return emptyList()
        return when {
            // Non-primitive elements and blank strings are dropped: ["3", 5, ""] gives ["3", "5"].
            el.isJsonArray -> el.asJsonArray.mapNotNull { e: JsonElement ->
                e.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }
            }
            el.isJsonPrimitive -> {
                val p = el.asJsonPrimitive
                val single: String? = when {
                    p.isNumber -> p.asInt.toString()
                    else -> p.asString.trim().takeIf { it.isNotEmpty() }
                }
                // A blank string yields an empty list rather than a list holding "".
                single?.let { listOf(it) } ?: emptyList()
            }
            else -> emptyList()
        }
    }

    /**
     * Accepts both 42 and " 42 ". A non-numeric string such as "12.5" yields null, and a numeric
     * 3.9 is truncated to 3 by asInt. An object or array value makes asJsonPrimitive throw, so
     * callers rely on their enclosing try block.
     */
    private fun jsonInt(obj: JsonObject, key: String): Int? {
        val el = obj.get(key) ?: return null
        if (el.isJsonNull) return null
        val p = el.asJsonPrimitive
        return when {
            p.isNumber -> p.asInt
            p.isString -> p.asString.trim().toIntOrNull()
            else       -> null
        }
    }

    /**
     * Tries keys in order and returns the first trimmed value that is non-empty and not "0" or
     * "null". For example, with rating "0" and rating_5based "4.5", the keys ("rating",
     * "rating_5based") give "4.5". As a consequence, a literal "0" is never returned for any field
     * read this way.
     */
    private fun jsonStr(obj: JsonObject, vararg keys: String): String? {
        for (k in keys) {
            val el = obj.get(k) ?: continue
            if (el.isJsonNull) continue
            val s = el.asString.trim()
            if (s.isNotEmpty() && s != "0" && s != "null") return s
        }
        return null
    }

    /**
     * Extrae un JsonArray flexible:
     *  1. Si la respuesta raíz ya es un array → lo devuelve directamente.
     *  2. Si es objeto → prueba keys comunes ("data", "items", etc.).
     */
    private fun extractArray(el: com.google.gson.JsonElement): JsonArray? {
        if (el.isJsonArray) return el.asJsonArray
        if (el.isJsonObject) {
            val obj = el.asJsonObject
            // Key order decides the winner: an object holding both a "data" and an "items" array
            // yields "data". An object with none of these keys yields null, which callers turn
            // into an empty list.
            listOf("data", "items", "streams", "movies", "list").firstOrNull { key ->
                obj.has(key) && obj.get(key).isJsonArray
            }?.let { return obj.getAsJsonArray(it) }
        }
        return null
    }

    /**
     * Non-object elements are skipped, and a mapper that returns null drops just that item. Any
     * exception, whether from parsing or from inside a mapper, discards the whole list and returns
     * empty.
     */
    private fun <T> parseArray(json: String, map: (JsonObject) -> T?): List<T> {
        return try {
            val root = JsonParser.parseString(json)
            val arr  = extractArray(root) ?: return emptyList()
            arr.mapNotNull { e: JsonElement -> if (e.isJsonObject) map(e.asJsonObject) else null }
        } catch (e: Exception) { emptyList() }
    }

    /**
     * Items without a usable category_id are dropped. The display name comes from category_name,
     * then name, and otherwise the id itself, so {"category_id":5} maps to id "5" with name "5".
     */
    private fun <T> parseCatArray(json: String, map: (id: String, name: String) -> T): List<T> {
        return try {
            val root = JsonParser.parseString(json)
            val arr  = extractArray(root) ?: return emptyList()
            arr.mapNotNull { e: JsonElement ->
                if (!e.isJsonObject) return@mapNotNull null
                val obj  = e.asJsonObject
                val id   = jsonCatId(obj) ?: return@mapNotNull null
                val name = jsonStr(obj, "category_name", "name") ?: id
                map(id, name)
            }
        } catch (e: Exception) { emptyList() }
    }

    // ════════════════════════════════════════════════════════
    //  HTTP CORE
    // ════════════════════════════════════════════════════════

    private suspend fun getJson(baseUrl: String, query: String): String? = withContext(Dispatchers.IO) {
        // The query must already be URL-encoded; it is appended verbatim after "player_api.php?".
        // The blocking execute runs on Dispatchers.IO, so callers may suspend from any dispatcher.
        val url = "${normalizeBase(baseUrl)}player_api.php?$query"
        // Total number of attempts, counting the first one.
        val maxT = 3
        var attempt = 0
        while (attempt < maxT) {
            attempt++
            try {
                val req = Request.Builder()
                    .url(url).get()
                    .addHeader("Connection", "close")
                    .build()
                val res = http.newCall(req).execute()
                // Sólo los errores de red se reintentan; una respuesta HTTP se devuelve tal cual.
                return@withContext res.use { r ->
                    if (!r.isSuccessful) {
                        // A non-2xx response returns null immediately, without retrying.
                        r.code
                        null
                    } else r.body?.string()
                }
            } catch (e: SSLException) {
                e.message
            } catch (e: IOException) {
                e.message
            }
            // Linear back-off: 600 ms after the first failure and 1200 ms after the second. There
            // is no wait after the last attempt.
            if (attempt < maxT) {
                delay(600L * attempt)
            }
        }
        // Reached only after all three attempts ended in an IOException (SSLException is one).
        null
    }


    /**
     * Construye la URL de reproducción de un VOD desde parámetros raw.
     * Formato: {baseUrl}/movie/{u}/{p}/{vodId}.{ext}
     */
    fun buildVodUrlDirect(baseUrl: String, username: String, password: String, vodId: Int, ext: String): String {
        val base = if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl
        return "${base}movie/${encPath(username)}/${encPath(password)}/$vodId.$ext"
    }

    fun buildVodStreamUrl(server: XtreamServerInfo, username: String, password: String, vod: XtreamVodStream): String {
        // Falls back to m3u8 when the stream has no extension or a blank one.
        val ext  = vod.containerExtension?.takeIf { it.isNotBlank() } ?: "m3u8"
        val port = resolvePort(server)
        // host is the server_info url stored by fetchServerInfo. encPath turns "a+b c" into
        // "a%2Bb%20c": the literal plus is encoded first, so only space-derived '+' characters
        // become %20.
        return "${server.protocol}://${server.host}:$port/movie/${encPath(username)}/${encPath(password)}/${vod.streamId}.$ext"
    }

    // ════════════════════════════════════════════════════════
    //  AUTENTICACIÓN
    // ════════════════════════════════════════════════════════

    /**
     * Autentica contra la API Xtream.
     * Devuelve [XtreamServerInfo] si el login es válido; null si falla.
     */
    suspend fun fetchServerInfo(baseUrl: String, username: String, password: String): XtreamServerInfo? {
        // With no action parameter, the panel answers with the account and server description
        // instead of a catalogue.
        val q    = "username=${enc(username)}&password=${enc(password)}"
        val body = getJson(baseUrl, q) ?: return null
        return try {
            val reader = JsonReader(body.reader())
            // Lenient parsing tolerates slightly malformed JSON. A root that is not an object
            // makes asJsonObject throw, which returns null.
            reader.isLenient = true
            val root = JsonParser.parseReader(reader).asJsonObject
            
            // Extraer server_info
            val si = root.getAsJsonObject("server_info") ?: return null
            // Without server_info.url there is no host to build stream URLs from, so login is
            // treated as failed.
            val url = si.get("url")?.asString ?: return null
            // Port values are kept as strings, and "80" is assumed when the field is missing.
            val port = si.get("port")?.asString ?: "80"
            val httpsPort = si.get("https_port")?.asString
            val proto = si.get("server_protocol")?.asString ?: if (baseUrl.startsWith("https", true)) "https" else "http"
            
            // Extraer y guardar user_info
            val ui = root.getAsJsonObject("user_info")
            var status = ""
            if (ui != null) {
                // Missing user fields are stored as empty strings, and is_trial defaults to "0";
                // loadUserInfo reads these keys back.
                val expDate = ui.get("exp_date")?.asString ?: ""
                val userStatus = ui.get("status")?.asString ?: ""
                val createdAt = ui.get("created_at")?.asString ?: ""
                val isTrial = ui.get("is_trial")?.asString ?: "0"
                val msg = ui.get("message")?.asString
                
                // User info is persisted before the ban check, so a banned account's status is
                // still saved.
                PrefsStore.apply {
                    putString("xtream_exp_date", expDate)
                    putString("xtream_status", userStatus)
                    putString("xtream_created_at", createdAt)
                    putString("xtream_is_trial", isTrial)
                    putString("xtream_message", msg ?: "")
                }
                status = userStatus
            }

            // Rechazar si cuenta baneada
            if (status.equals("Banned", true)) {
                return null
            }

            // serverUrl and host both get server_info.url.
            XtreamServerInfo(
                serverUrl  = url,
                port       = port,
                httpsPort  = httpsPort,
                protocol   = proto,
                host       = url,
            )
        } catch (e: Exception) {
            null
        }
    }

    // ════════════════════════════════════════════════════════
    //  LIVE TV
    // ════════════════════════════════════════════════════════

    suspend fun getLiveCategories(baseUrl: String, username: String, password: String): List<XtreamLiveCategory> {
        // parseCatArray maps each entry and drops those without a category id.
        val body = getJson(baseUrl, "username=${enc(username)}&password=${enc(password)}&action=get_live_categories")
            ?: return emptyList()
        return parseCatArray(body) { id, name -> XtreamLiveCategory(id, name) }
    }

    suspend fun getLiveStreams(
        baseUrl: String, username: String, password: String, categoryId: String?,
    ): List<XtreamLiveStream> {
        // A null categoryId omits the filter and requests every live stream; a given id is
        // URL-encoded.
        val cat  = if (categoryId != null) "&category_id=${enc(categoryId)}" else ""
        val body = getJson(baseUrl, "username=${enc(username)}&password=${enc(password)}&action=get_live_streams$cat")
            ?: return emptyList()
        // Entries without an integer stream_id are dropped; a missing name shows as "?".
        return parseArray(body) { o ->
            val id = jsonInt(o, "stream_id") ?: return@parseArray null
            XtreamLiveStream(
                streamId           = id,
                name               = o.get("name")?.asString ?: "?",
                num                = jsonInt(o, "num"),
                categoryId         = jsonCatId(o),
                containerExtension = jsonStr(o, "container_extension"),
                streamIcon         = jsonStr(o, "stream_icon"),
            )
        }
    }

    // ════════════════════════════════════════════════════════
    //  VOD (Películas)
    // ════════════════════════════════════════════════════════

    suspend fun getVodCategories(baseUrl: String, username: String, password: String): List<XtreamLiveCategory> {
        val body = getJson(baseUrl, "username=${enc(username)}&password=${enc(password)}&action=get_vod_categories")
            ?: return emptyList()
        return parseCatArray(body) { id, name -> XtreamLiveCategory(id, name) }
    }


    suspend fun getVodStreams(
        baseUrl: String, username: String, password: String, categoryId: String?,
    ): List<XtreamVodStream> {
        // Same filtering rule as getLiveStreams: null means all categories.
        val cat  = if (categoryId != null) "&category_id=${enc(categoryId)}" else ""
        val body = getJson(baseUrl, "username=${enc(username)}&password=${enc(password)}&action=get_vod_streams$cat")
            ?: return emptyList()
        // The rating prefers "rating" and falls back to "rating_5based" when the first is missing,
        // "0" or "null".
        return parseArray(body) { o ->
            val id = jsonInt(o, "stream_id") ?: return@parseArray null
            XtreamVodStream(
                streamId           = id,
                name               = o.get("name")?.asString ?: "?",
                categoryId         = jsonCatId(o),
                containerExtension = jsonStr(o, "container_extension"),
                streamIcon         = jsonStr(o, "stream_icon"),
                rating             = jsonStr(o, "rating", "rating_5based"),
                year               = jsonStr(o, "year"),
                plot               = jsonStr(o, "plot"),
            )
        }
    }

    /**
     * Detalles completos de una película VOD.
     * Parsea `movie_data` para extraer la URL directa y la extensión de contenedor.
     */
    suspend fun getVodInfo(
        baseUrl: String, username: String, password: String, vodId: Int,
    ): XtreamVodInfo? {
        val q    = "username=${enc(username)}&password=${enc(password)}&action=get_vod_info&vod_id=$vodId"
        // getJson returns null for HTTP errors or exhausted retries, and the whole lookup then
        // yields null.
        val body = getJson(baseUrl, q) ?: return null
        return try {
            val root = JsonParser.parseString(body).asJsonObject
            // `info` puede venir como `[]` (array vacío) → getAsJsonObject lanza.
            val infoEl = root.get("info")
            // A missing info key, or one sent as an array, means the movie is not found, and the
            // result is null.
            if (infoEl == null || infoEl.isJsonArray) return null
            val i = infoEl.asJsonObject
            // When movie_data is absent, an empty object stands in, so the stream id falls back to
            // the requested vodId and both extension and direct source become null.
            val md = root.getAsJsonObject("movie_data") ?: JsonObject()
            // name falls back to o_name, plot reads description before plot, and cast reads actors
            // before cast; each fallback follows jsonStr's skip rules.
            XtreamVodInfo(
                streamId           = jsonInt(md, "stream_id") ?: vodId,
                name               = jsonStr(i, "name", "o_name") ?: "",
                coverBig           = jsonStr(i, "cover_big"),
                movieImage         = jsonStr(i, "movie_image"),
                plot               = jsonStr(i, "description", "plot"),
                director           = jsonStr(i, "director"),
                cast               = jsonStr(i, "actors", "cast"),
                genre              = jsonStr(i, "genre"),
                releaseDate        = jsonStr(i, "releasedate"),
                rating             = jsonStr(i, "rating"),
                duration           = jsonStr(i, "duration"),
                backdropPath       = jsonBackdrop(i),
                containerExtension = jsonStr(md, "container_extension"),
                directSource       = jsonStr(md, "direct_source"),
                youtubeTrailer     = jsonStr(i, "youtube_trailer"),
            )
        } catch (e: Exception) { null }
    }

    // ════════════════════════════════════════════════════════
    //  SERIES
    // ════════════════════════════════════════════════════════

    suspend fun getSeriesCategories(baseUrl: String, username: String, password: String): List<XtreamSeriesCategory> {
        // Series categories use the same parsing as live and VOD categories.
        val body = getJson(baseUrl, "username=${enc(username)}&password=${enc(password)}&action=get_series_categories")
            ?: return emptyList()
        return parseCatArray(body) { id, name -> XtreamSeriesCategory(id, name) }
    }

    suspend fun getSeries(
        baseUrl: String, username: String, password: String, categoryId: String?,
    ): List<XtreamSeries> {
        // A null categoryId requests every series.
        val cat  = if (categoryId != null) "&category_id=${enc(categoryId)}" else ""
        val body = getJson(baseUrl, "username=${enc(username)}&password=${enc(password)}&action=get_series$cat")
            ?: return emptyList()
        // Entries without an integer series_id are dropped.
        return parseArray(body) { o ->
            val id = jsonInt(o, "series_id") ?: return@parseArray null
            XtreamSeries(
                seriesId   = id,
                name       = o.get("name")?.asString ?: "?",
                categoryId = jsonCatId(o),
                cover      = jsonStr(o, "cover"),
                rating     = jsonStr(o, "rating"),
                year       = jsonStr(o, "year"),
                plot       = jsonStr(o, "plot"),
            )
        }
    }

    /**
     * Información completa de una serie: temporadas + todos los episodios.
     * Los episodios se agrupan por número de temporada.
     */
    suspend fun getSeriesInfo(
        baseUrl: String, username: String, password: String, seriesId: Int,
    ): XtreamSeriesInfo? {
        val q    = "username=${enc(username)}&password=${enc(password)}&action=get_series_info&series_id=$seriesId"
        val body = getJson(baseUrl, q) ?: return null
        return try {
            val root    = JsonParser.parseString(body).asJsonObject
            // Missing sections become empty containers, so a response with only "info" yields no
            // seasons and an empty episode map.
            val info    = root.getAsJsonObject("info") ?: JsonObject()
            val seasons = root.getAsJsonArray("seasons") ?: JsonArray()
            val eps     = root.getAsJsonObject("episodes") ?: JsonObject()

            // Temporadas
            val seasonList = seasons.mapNotNull { e ->
                if (!e.isJsonObject) return@mapNotNull null
                val o   = e.asJsonObject
                // Seasons without a season_number are skipped, and a missing name becomes
                // "Temporada N", for example "Temporada 2".
                val num = jsonInt(o, "season_number") ?: return@mapNotNull null
                XtreamSeason(
                    seasonNumber = num,
                    name         = jsonStr(o, "name") ?: "Temporada $num",
                    episodeCount = jsonInt(o, "episode_count") ?: 0,
                    cover        = jsonStr(o, "cover", "cover_big"),
                )
            }

            // Episodios (agrupados por clave de temporada)
            val episodesMap = LinkedHashMap<String, List<XtreamEpisode>>()
            // episodes is an object keyed by season, such as {"1":[…],"2":[…]}. Gson keeps key
            // insertion order and the LinkedHashMap preserves it, so seasons appear in response
            // order.
            for ((sNumStr, arr) in eps.entrySet()) {
                // Keys whose value is not an array are skipped entirely.
                if (!arr.isJsonArray) continue
                val list: List<XtreamEpisode> = arr.asJsonArray.mapNotNull { e: JsonElement ->
                    if (!e.isJsonObject) return@mapNotNull null
                    val o = e.asJsonObject
                    val epInfo = o.getAsJsonObject("info") ?: JsonObject()
                    // Episodes without an id are dropped, and because id goes through jsonStr, an
                    // id of "0" counts as missing. The season comes from the episode's own field,
                    // then from the map key, and otherwise 1: with key "S1" and no season field,
                    // the result is 1.
                    XtreamEpisode(
                        id                 = jsonStr(o, "id") ?: return@mapNotNull null,
                        episodeNum         = jsonInt(o, "episode_num") ?: 0,
                        title              = jsonStr(o, "title") ?: "Episodio",
                        season             = jsonInt(o, "season") ?: sNumStr.toIntOrNull() ?: 1,
                        containerExtension = jsonStr(o, "container_extension"),
                        thumbnail          = jsonStr(epInfo, "movie_image"),
                        plot               = jsonStr(epInfo, "plot"),
                        duration           = jsonStr(epInfo, "duration"),
                    )
                }
                // A season key whose array held no valid episodes is still kept, with an empty
                // list.
                episodesMap[sNumStr] = list
            }

            // Reads the camel-case key "releaseDate", whereas getVodInfo reads "releasedate".
            XtreamSeriesInfo(
                seriesId             = seriesId,
                name                 = jsonStr(info, "name") ?: "",
                cover                = jsonStr(info, "cover"),
                plot                 = jsonStr(info, "plot"),
                cast                 = jsonStr(info, "cast"),
                director             = jsonStr(info, "director"),
                genre                = jsonStr(info, "genre"),
                releaseDate          = jsonStr(info, "releaseDate"),
                rating               = jsonStr(info, "rating"),
                backdropPath         = jsonBackdrop(info),
                seasons              = seasonList,
                episodesBySeason     = episodesMap,
            )
        } catch (e: Exception) { null }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Construcción de URLs de reproducción
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Resuelve el puerto a usar según el protocolo:
     * - HTTPS → https_port (si existe)
     * - HTTP  → port
     */
    private fun resolvePort(server: XtreamServerInfo): String =
        if (server.protocol.startsWith("https"))
            /**
             * An https server with a missing or blank https_port falls back to port: protocol
             * "https", httpsPort "" and port "8080" give 8080. The prefix check is case-sensitive,
             * so "HTTPS" uses port.
             */
            server.httpsPort?.takeIf { it.isNotBlank() } ?: server.port
        else
            server.port

    /**
     * URL de reproducción para un stream de Live TV.
     * Formato: {proto}://{host}:{port}/live/{u}/{p}/{id}.{ext}
     */
    fun buildLiveStreamUrl(
        server:   XtreamServerInfo,
        username: String,
        password: String,
        stream:   XtreamLiveStream,
    ): String {
        // Live streams default to m3u8 when no extension is set.
        val ext  = stream.containerExtension?.takeIf { it.isNotBlank() } ?: "m3u8"
        val port = resolvePort(server)
        return "${server.protocol}://${server.host}:$port/" +
               "live/${encPath(username)}/${encPath(password)}/${stream.streamId}.$ext"
    }

    /**
     * URL de reproducción para un episodio de serie.
     * Formato: {proto}://{host}:{port}/series/{u}/{p}/{epId}.{ext}
     */
    fun buildSeriesEpisodeUrl(
        server:   XtreamServerInfo,
        username: String,
        password: String,
        episode:  XtreamEpisode,
    ): String {
        // Episodes default to mkv, unlike the m3u8 default for live and VOD.
        val ext  = episode.containerExtension?.takeIf { it.isNotBlank() } ?: "mkv"
        val port = resolvePort(server)
        return "${server.protocol}://${server.host}:$port/" +
               "series/${encPath(username)}/${encPath(password)}/${episode.id}.$ext"
    }

    /**
     * Construye la URL de reproducción de un canal live desde parámetros raw,
     * sin necesitar un [XtreamServerInfo].
     * Formato: {baseUrl}/live/{u}/{p}/{streamId}.{ext}
     */
    fun buildLiveUrlDirect(baseUrl: String, username: String, password: String, streamId: Int, ext: String): String {
        // The base URL is used untrimmed, and ext is inserted as given.
        val base = if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl
        return "${base}live/${encPath(username)}/${encPath(password)}/$streamId.$ext"
    }

    /**
     * Construye la URL de reproducción de un episodio desde parámetros raw (sin
     * necesitar un objeto [XtreamEpisode] ni [XtreamServerInfo]).
     *
     * Formato: {baseUrl}/series/{u}/{p}/{episodeId}.{ext}
     */
    fun buildSeriesUrlDirect(
        baseUrl:   String,
        username:  String,
        password:  String,
        episodeId: Int,
        ext:       String = "mp4",
    ): String {
        // Defaults to mp4, which differs from buildSeriesEpisodeUrl's mkv fallback.
        val base = if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl
        return "${base}series/${encPath(username)}/${encPath(password)}/${episodeId}.$ext"
    }

    /**
     * URL de reproducción VOD a partir del ID y la extensión.
     * Formato: {proto}://{host}:{port}/movie/{u}/{p}/{vodId}.{ext}
     */
    fun buildVodUrlById(
        server: XtreamServerInfo,
        username: String,
        password: String,
        vodId: Int,
        ext: String,
    ): String {
        // ext is used exactly as passed, with no default.
        val port = resolvePort(server)
        return "${server.protocol}://${server.host}:$port/" +
            "movie/${encPath(username)}/${encPath(password)}/$vodId.$ext"
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Utilidades de detección de contenido adulto (para Live TV)
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Devuelve true si el nombre de categoría contiene cualquier palabra de
     * [adultKeywords] como **FRASE COMPLETA** (sin letras, dígitos ni `_` pegados a ella).
     *
     * Evita falsos positivos como "MOTOXC" (MOTOXC no coincide con la keyword "XC").
     *
     * Usa `Pattern.compile("(?<!\\w)${Pattern.quote(keyword)}(?!\\w)")` para cada keyword,
     * de modo que también funcionan keywords que empiezan por un símbolo, como "+18".
     */
    fun isAdultCategory(name: String?): Boolean {
        if (name.isNullOrBlank()) return false
        // Locale.ROOT keeps upper-casing independent of the device language, so every keyword must
        // be written in upper case.
        val upper = name.uppercase(Locale.ROOT)
        // Java's \w here covers only ASCII letters, digits and '_'. So "XC-SPORTS" matches ('-' is
        // a boundary), "MOTOXC" does not, and "PLUS+18" does not because 'S' precedes the '+'.
        return adultKeywords.any { keyword ->
            val pattern = Pattern.compile("(?<!\\w)${Pattern.quote(keyword)}(?!\\w)")
            pattern.matcher(upper).find()
        }
    }

    /**
     * Palabras clave de categorías adultas para filtros en categorías de Live TV.
     * Para extender el filtro, agrega nuevas cadenas a esta lista.
     */
    private val adultKeywords = listOf("XXX", "+18", "XC")

    // ─────────────────────────────────────────────────────────────────────────
    //  Persistencia de sesión y datos de servidor
    // ─────────────────────────────────────────────────────────────────────────

    fun saveSession(
        panelBaseUrl: String,
        username: String,
        password: String,
        server: XtreamServerInfo?,
    ) {
        // Credentials go through PrefsStore, but the server data goes to KvStore.store directly.
        PrefsStore.apply {
            // Stored under the same keys that loadIptvCredentials later reads.
            putString(PREF_IPTV_BASE, panelBaseUrl)
            putString(PREF_IPTV_USER, username)
            putString(PREF_IPTV_PASS, password)
        }
        // Passing null clears any stored server JSON, so loadServerInfo then returns null.
        if (server != null) {
            val json = gson.toJson(server)
            if (json == null) {
                KvStore.store.remove(PREF_XTREAM_SERVER_JSON)
                return
            }
            // The server info is stored as a JSON string that loadServerInfo parses back with the
            // same Gson instance.
            KvStore.store.encode(PREF_XTREAM_SERVER_JSON, json)
            return
        }
        KvStore.store.remove(PREF_XTREAM_SERVER_JSON)
    }

    fun loadIptvCredentials(): Triple<String, String, String>? {
        // All three values are required; if any one is missing, the result is null.
        val base = KvStore.store.decodeString(PREF_IPTV_BASE, null) ?: return null
        val user = KvStore.store.decodeString(PREF_IPTV_USER, null) ?: return null
        val pass = KvStore.store.decodeString(PREF_IPTV_PASS, null) ?: return null
        return Triple(base, user, pass)
    }

    fun loadServerInfo(): XtreamServerInfo? {
        // Returns null when nothing is stored, and also when the stored JSON fails to parse.
        val json = KvStore.store.decodeString(PREF_XTREAM_SERVER_JSON, null) ?: return null
        return try {
            gson.fromJson(json, XtreamServerInfo::class.java)
        } catch (e: Exception) { null }
    }

    /**
     * Needs both username and password; the remaining fields come from what fetchServerInfo saved,
     * with status defaulting to "Unknown".
     */
    fun loadUserInfo(): XtreamUserInfo? {
        val username = KvStore.getString("iptv_username", null) ?: return null
        val password = KvStore.getString("iptv_password", null) ?: return null
        
        return XtreamUserInfo(
            username = username,
            password = password,
            status = KvStore.getString("xtream_status", "Unknown") ?: "Unknown",
            expDate = KvStore.getString("xtream_exp_date", "") ?: "",
            isTrial = KvStore.getString("xtream_is_trial", "0") ?: "0",
            createdAt = KvStore.getString("xtream_created_at", "") ?: "",
            message = KvStore.getString("xtream_message", null),
            displayUsername = KvStore.getString("xtream_display_username", null)
        )
    }

    private fun jsonBackdrop(obj: JsonObject): String? {
        // backdrops_path is tried only when backdrop_path is absent. A backdrop_path that is
        // present but JSON null returns null without checking the other key.
        val el = obj.get("backdrop_path") ?: obj.get("backdrops_path") ?: return null
        if (el.isJsonNull) return null
        return when {
            el.isJsonArray -> el.asJsonArray
                .firstOrNull()?.asString?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
            el.isJsonPrimitive -> el.asString.trim().takeIf { it.isNotEmpty() && it != "null" }
            else -> null
        }
    }

}
