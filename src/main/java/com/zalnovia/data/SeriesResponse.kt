/*
 * Holds a list of series with a total count; page and limit may be null.
 */
package com.zalnovia.data

data class SeriesResponse(
    val series: List<SeriesDto>,
    val total: Int,
    val page: Int?,
    val limit: Int?
)
