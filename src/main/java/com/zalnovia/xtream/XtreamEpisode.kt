/*
 * Holds one series episode's id, season and episode numbers, title and optional media details.
 */
package com.zalnovia.xtream

data class XtreamEpisode(
    val id: String,
    val episodeNum: Int,
    val title: String,
    val season: Int,
    val containerExtension: String?,
    val thumbnail: String?,
    val plot: String?,
    val duration: String?
)
