package com.zalnovia.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key is stream_id alone, so one row per stream id exists across all accounts and
 * profiles; savedAt is set when the object is built.
 */
@Entity(tableName = "favorites")
data class FavoriteEntity(
    @ColumnInfo(name = "account_key") val accountKey: String,
    @PrimaryKey @ColumnInfo(name = "stream_id") val streamId: Int,
    @ColumnInfo(name = "profile_id", defaultValue = "default") val profileId: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    @ColumnInfo(name = "category_id") val categoryId: String,
    @ColumnInfo(name = "content_type", defaultValue = "live") val contentType: String = "live",
    @ColumnInfo(name = "rating") val rating: Double? = null,
    @ColumnInfo(name = "saved_at") val savedAt: Long = System.currentTimeMillis()
)
