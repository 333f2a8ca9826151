/*
 * Holds the nullable stream id, container extension, direct source and propio flag.
 */
package com.zalnovia.data

data class VodMovieDataDto(
    val stream_id: Int?,
    val container_extension: String?,
    val direct_source: String?,
    val propio: Boolean? = null
)
