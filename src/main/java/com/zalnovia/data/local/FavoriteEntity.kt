package com.zalnovia.data.local

import androidx.room.Entity

/**
 * The primary key is account, stream id and profile, so each profile keeps its own row per
 * stream; savedAt is set when the object is built.
 */
@Entity(tableName = "favorites", primaryKeys = ["accountKey", "streamId", "profileId"])
data class FavoriteEntity(
    val accountKey: String,
    val streamId: Int,
    val profileId: String,
    val name: String,
    val imageUrl: String?,
    val categoryId: String,
    val contentType: String = "live",
    val rating: Double? = null,
    val savedAt: Long = System.currentTimeMillis()
)
