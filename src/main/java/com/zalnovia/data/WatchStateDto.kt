/*
 * Holds one watch-progress record: positionMs, durationMs and updatedAt must be given, and every
 * other field defaults to null.
 */
package com.zalnovia.data

data class WatchStateDto(
    val profileId: String? = null,
    val contentId: String? = null,
    val contentType: String? = null,
    val parentId: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
    val rating: Double? = null,
    val stream_id: String? = null,
    val series_id: String? = null,
    val episode_id: String? = null
)
