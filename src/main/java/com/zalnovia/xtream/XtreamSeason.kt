package com.zalnovia.xtream

/** Season entry of a series */
data class XtreamSeason(
    val seasonNumber: Int,
    val name: String,
    val episodeCount: Int,
    val cover: String?
)
