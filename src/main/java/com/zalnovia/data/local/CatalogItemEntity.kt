package com.zalnovia.data.local

import androidx.room.Entity

@Entity(
    tableName = "catalog_items",
    primaryKeys = ["accountKey", "listType", "categoryId", "streamId"]
)
/**
 * Key is account, list type, category and streamId together, so one streamId may exist as
 * separate rows per account, list type and category.
 */
data class CatalogItemEntity(
    val accountKey: String,
    val listType: String,
    val categoryId: String,
    val streamId: Int,
    val name: String,
    val nameNormalized: String = "",
    val channelNumber: Int?,
    val directUrl: String?,
    val containerExtension: String?,
    val imageUrl: String?,
    val rating: Double? = null,
    val genre: String? = null,
    val year: String? = null,
    val added: String? = null,
    val lastModified: String? = null,
    val isAdult: Boolean = false,
    val isVisible: Boolean = true,
    // Channel id used for EPG lookups
    val epgChannelId: String? = null,
    // MPD manifest URL and its DRM key id and key
    val mpdUrl: String? = null,
    val drmKid: String? = null,
    val drmKey: String? = null,
    val propioUrl: String? = null,
    val requestHeaders: String? = null
)
