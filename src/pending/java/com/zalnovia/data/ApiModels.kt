package com.zalnovia.data

import com.zalnovia.catalog.CatalogItem

// ── DTO Extensions ──

fun ChannelDto.toCatalogItem() = CatalogItem(
    id = stream_id ?: num,
    name = name,
    num = num,
    null,
    null,
    icon = stream_icon ?: "",
    epgChannelId = epg_channel_id,
    mpd_url = mpd_url,
    drm_kid = drm_kid,
    drm_key = drm_key,
    stream_url = if (propio == true) stream_url else null,
    request_headers = request_headers?.takeIf { it.isNotBlank() }
)

/**
 * An empty title falls back to name, but a whitespace-only title is kept. Series use isNotBlank
 * instead.
 */
fun MovieDto.toCatalogItem() = CatalogItem(
    id = stream_id ?: num,
    name = title?.takeIf { it.isNotEmpty() } ?: name,
    num = null,
    null,
    null,
    icon = stream_icon ?: "",
    rating = rating,
    genre = genre,
    year = year,
    addedTimestamp = added
)

/**
 * series_id becomes the id, or num if it is null. A missing cover becomes an empty icon.
 */
fun SeriesDto.toCatalogItem() = CatalogItem(
    id = series_id ?: num,
    name = title?.takeIf { it.isNotBlank() } ?: name,
    num = null,
    null,
    null,
    icon = cover ?: "",
    rating = rating,
    genre = genre,
    year = year,
    addedTimestamp = added,
    lastModified = last_modified
)
