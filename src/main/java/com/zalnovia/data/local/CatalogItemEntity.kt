package com.zalnovia.data.local

import androidx.room.Entity
import androidx.room.Index

/**
 * The two long indices share the prefix account, list type, category and visibility, then end in
 * channel number or normalized name plus streamId, so either ordering within a visible category
 * can come from an index.
 */
@Entity(
    tableName = "catalog_items",
    primaryKeys = ["accountKey", "listType", "streamId"],
    indices = [
        Index(value = ["accountKey", "listType", "categoryId", "isVisible", "channelNumber", "nameNormalized", "streamId"]),
        Index(value = ["isAdult"]),
        Index(value = ["accountKey", "listType", "categoryId", "isVisible", "nameNormalized", "streamId"]),
        Index(value = ["nameNormalized"])
    ]
)
/**
 * Key is account, list type and streamId together, so one streamId may exist as separate rows per
 * account and list type.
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
