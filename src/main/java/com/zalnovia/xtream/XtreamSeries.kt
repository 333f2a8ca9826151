package com.zalnovia.xtream

/** Series list entry */
data class XtreamSeries(
    val seriesId: Int,
    val name: String,
    val categoryId: String?,
    val cover: String?,
    val rating: String?,
    val year: String?,
    val plot: String?
)
