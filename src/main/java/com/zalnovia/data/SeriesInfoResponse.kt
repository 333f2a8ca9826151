/*
 * Wraps the whole series-info payload: seasons, series metadata, episode lists keyed by season,
 * watch history and a favorite flag.
 */
package com.zalnovia.data

data class SeriesInfoResponse(
    val seasons: List<SeriesInfoSeasonDto>?,
    val info: SeriesInfoInfoDto?,
    // Episodes grouped by season key
    val episodes: Map<String, List<SeriesInfoEpisodeDto>>?,
    val watch_history: List<WatchStateDto>? = null,
    val is_favorite: Boolean? = false
)
