/*
 * Holds one movie entry as parsed from JSON, with snake_case property names matching the payload
 * keys directly.
 */
package com.zalnovia.data

import com.google.gson.annotations.JsonAdapter

/**
 * The category_id value goes through a custom Gson adapter instead of default string mapping.
 */
data class MovieDto(
    val num: Int,
    val title: String,
    val name: String,
    val year: String?,
    val stream_id: Int?,
    val stream_icon: String?,
    val rating: Double?,
    val genre: String? = null,
    val added: String? = null,
    @JsonAdapter(FlexibleStringDeserializer::class)
    val category_id: String?,
    val is_adult: Boolean? = false,
    val is_visible: Boolean? = true
)
