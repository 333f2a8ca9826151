/*
 * Maps channel, movie and series DTOs onto CatalogItem, choosing fallbacks for missing ids, titles
 * and images.
 */
package com.zalnovia.data

import com.zalnovia.catalog.CatalogItem

// ── DTO Extensions ──

fun ChannelDto.toCatalogItem() = CatalogItem(
    streamId = stream_id ?: num,
    name = name,
    channelNumber = num,
    null,
    null,
    imageUrl = stream_icon ?: "",
    epgChannelId = epg_channel_id,
    mpdUrl = mpd_url,
    drmKid = drm_kid,
    drmKey = drm_key,
    propioUrl = if (propio == true) stream_url else null,
    requestHeaders = request_headers?.takeIf { it.isNotBlank() }
)

/**
 * The movie id falls back to num, and an empty title falls back to name; a title made only of
 * spaces is kept.
 */
fun MovieDto.toCatalogItem() = CatalogItem(
    streamId = stream_id ?: num,
    name = title?.takeIf { it.isNotEmpty() } ?: name,
    channelNumber = null,
    null,
    null,
    imageUrl = stream_icon ?: "",
    rating = rating,
    genre = genre,
    year = year,
    added = added
)

/**
 * The series id falls back to num, a blank title (even one of only spaces) falls back to name, and
 * a missing cover becomes an empty image URL.
 */
fun SeriesDto.toCatalogItem() = CatalogItem(
    streamId = series_id ?: num,
    name = title?.takeIf { it.isNotBlank() } ?: name,
    channelNumber = null,
    null,
    null,
    imageUrl = cover ?: "",
    rating = rating,
    genre = genre,
    year = year,
    added = added,
    lastModified = last_modified
)
