/*
 * Describes one series entry whose snake_case property names match the JSON keys; category_id is
 * read through FlexibleStringDeserializer.
 */
package com.zalnovia.data

import com.google.gson.annotations.JsonAdapter

/**
 * Gson builds this without running the constructor, so defaults such as is_visible = true apply
 * only when Kotlin code creates the object.
 */
data class SeriesDto(
    val num: Int,
    val title: String,
    val name: String = "",
    val year: String?,
    val series_id: Int?,
    val cover: String?,
    val rating: Double? = null,
    val genre: String? = null,
    val added: String? = null,
    val last_modified: String? = null,
    @JsonAdapter(FlexibleStringDeserializer::class) val category_id: String?,
    val is_adult: Boolean? = false,
    val is_visible: Boolean? = true
)
