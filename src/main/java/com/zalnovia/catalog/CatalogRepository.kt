/*
 * Converts Xtream live, VOD and series models into the uniform CatalogItem, builds playback URLs
 * for catalog items and starts a catalog sync. URL resolution tries, in order, a non-blank
 * directUrl, a URL built from baseUrl, and a URL built from server info, and returns null when
 * none applies. The converters set directUrl to null, so converted items fall through to a built
 * URL.
 */
package com.zalnovia.catalog

import android.content.Context
import app.ui2.SyncManager
import com.zalnovia.xtream.XtreamLiveStream
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamSeries
import com.zalnovia.xtream.XtreamServerInfo
import com.zalnovia.xtream.XtreamVodStream

/** Resolución de URL de reproducción y conversión desde modelos Xtream. */
object CatalogRepository {

    /**
     * Syncs the catalog for the current backend (SyncManager.refreshData): the own backend keys its
     * rows "global_catalog" and gates each part by the sync-check timestamps; an Xtream panel keys
     * them by its username, the key the screens read with.
     */
    suspend fun refresh(context: Context) {
        val accountKey = XtreamRepository.loadIptvCredentials()?.second ?: "global_catalog"
        SyncManager.refreshData(context, accountKey)
    }

    /**
     * With both server and baseUrl null and no usable directUrl, the result is null.
     */
    fun resolveLivePlayUrl(
        server: XtreamServerInfo?,
        username: String,
        password: String,
        item: CatalogItem,
        baseUrl: String? = null,
    ): String? {
        // A blank directUrl such as "  " is skipped; a non-blank one is returned trimmed, ignoring
        // credentials, baseUrl and server.
        item.directUrl?.takeIf { !it.isBlank() }?.let { return it.trim().toString() }
        // A missing or blank extension becomes "m3u8" for both build paths below.
        val ext = item.containerExtension?.takeIf { !it.isBlank() } ?: "m3u8"
        // baseUrl wins over server even when server is also non-null.
        if (baseUrl != null) {
            return XtreamRepository.buildLiveUrlDirect(baseUrl, username, password, item.streamId, ext)
        }
        if (server == null) return null
        // Wraps the item so the server-based builder can be reused; num, icon and category are
        // left null.
        val fake = XtreamLiveStream(
            streamId = item.streamId,
            name = item.name,
            num = null,
            streamIcon = null,
            containerExtension = ext,
            categoryId = null,
        )
        return XtreamRepository.buildLiveStreamUrl(server, username, password, fake)
    }

    fun resolveVodPlayUrl(
        server: XtreamServerInfo?,
        username: String,
        password: String,
        item: CatalogItem,
        baseUrl: String? = null,
    ): String? {
        item.directUrl?.takeIf { !it.isBlank() }?.let { return it.trim().toString() }
        if (baseUrl != null) {
            // Unlike the live case, the "mp4" default applies only on this baseUrl path.
            val ext = item.containerExtension?.takeIf { !it.isBlank() } ?: "mp4"
            return XtreamRepository.buildVodUrlDirect(baseUrl, username, password, item.streamId, ext)
        }
        if (server == null) return null
        // Here containerExtension is passed unchanged, so it may be null or blank.
        val vod = XtreamVodStream(
            streamId = item.streamId,
            name = item.name,
            containerExtension = item.containerExtension,
            streamIcon = null,
            rating = null,
            categoryId = null,
            year = null,
            plot = null,
        )
        return XtreamRepository.buildVodStreamUrl(server, username, password, vod)
    }

    fun xtreamLiveToCatalog(s: XtreamLiveStream): CatalogItem =
        CatalogItem(
            streamId = s.streamId,
            name = s.name,
            channelNumber = s.num,
            directUrl = null,
            containerExtension = s.containerExtension,
            imageUrl = s.streamIcon,
        )

    /**
     * The series id is stored in streamId; a rating of "7.5" becomes 7.5, while a non-numeric
     * rating becomes null.
     */
    fun xtreamSeriesToCatalog(s: XtreamSeries): CatalogItem =
        CatalogItem(
            streamId = s.seriesId,
            name = s.name,
            channelNumber = null,
            directUrl = null,
            containerExtension = null,
            imageUrl = s.cover,
            rating = s.rating?.toDoubleOrNull(),
        )

    fun xtreamVodToCatalog(v: XtreamVodStream): CatalogItem =
        CatalogItem(
            streamId = v.streamId,
            name = v.name,
            channelNumber = null,
            directUrl = null,
            containerExtension = v.containerExtension,
            imageUrl = v.streamIcon,
            rating = v.rating?.toDoubleOrNull(),
        )
}
