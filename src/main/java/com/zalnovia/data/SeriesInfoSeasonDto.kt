/*
 * Describes one season of a series-info response; seasonNumber is the one non-null field, and
 * snake_case JSON keys map through SerializedName.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

data class SeriesInfoSeasonDto(
    val id: Int?,
    val name: String?,
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("episode_count") val episodeCount: Int?,
    val cover: String?,
    @SerializedName("cover_big") val coverBig: String?,
    val overview: String?
)
