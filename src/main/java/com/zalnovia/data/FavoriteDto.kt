/*
 * Value holder for one favorite entry, with nullable or defaulted fields throughout.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so Gson can keep
 * these defaults for keys missing from the JSON.
 */
data class FavoriteDto(
    @SerializedName("content_id")
    val content_id: String? = null,
    @SerializedName("content_type")
    val content_type: String? = null,
    val added_at: Long = 0L,
    val stream_id: String? = null,
    val series_id: String? = null,
    val stream_vivo_id: String? = null,
    val title: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val category_id: String? = null,
    val rating: Double? = null
)
