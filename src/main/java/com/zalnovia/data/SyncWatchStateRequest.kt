/*
 * Carries one profile's required position, duration and update time, plus nullable stream, series,
 * episode, content and parent identifiers.
 */
package com.zalnovia.data

data class SyncWatchStateRequest(
    val profileId: String,
    val stream_id: String? = null,
    val series_id: String? = null,
    val episode_id: String? = null,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
    val contentId: String? = null,
    val contentType: String? = null,
    val parentId: String? = null
)
