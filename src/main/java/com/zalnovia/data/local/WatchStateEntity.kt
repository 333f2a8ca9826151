/*
 * Room entity storing one profile's playback position and duration for a content item, with
 * optional episode, display, sync and rating details.
 */
package com.zalnovia.data.local

import androidx.room.Entity

/**
 * One row exists per profile, content id and content type together.
 */
@Entity(tableName = "watch_state", primaryKeys = ["profileId", "contentId", "contentType"])
data class WatchStateEntity(
    val profileId: String,
    val contentId: String,
    val contentType: String,
    val parentId: String?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val title: String?,
    val imageUrl: String?,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
    val isSynced: Boolean = false,
    val rating: Double? = null
)
