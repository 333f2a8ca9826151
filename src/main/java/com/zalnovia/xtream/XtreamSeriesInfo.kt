package com.zalnovia.xtream

/** Full series detail */
data class XtreamSeriesInfo(
    val seriesId: Int,
    val name: String,
    val cover: String?,
    val plot: String?,
    val cast: String?,
    val director: String?,
    val genre: String?,
    val releaseDate: String?,
    val rating: String?,
    val backdropPath: String? = null,
    val seasons: List<XtreamSeason>,
    val episodesBySeason: Map<String, List<XtreamEpisode>>,
    val youtubeTrailer: String? = null
)
