/*
 * Snake_case property names serve as JSON keys directly, and every field may be null.
 */
package com.zalnovia.data

data class HomeItemDto(
    val stream_id: String? = null,
    val series_id: String? = null,
    val backdrop: String? = null
)
