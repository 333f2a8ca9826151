/*
 * Holds one episode of a series-info response as Gson decodes it; episode_num is Any? so it takes
 * whatever JSON type arrives, and readers must check it.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

data class SeriesInfoEpisodeDto(
    val id: String,
    @SerializedName("episode_num") val episode_num: Any?,
    val title: String?,
    val season: Int,
    @SerializedName("container_extension") val container_extension: String?,
    val thumbnail: String?,
    val plot: String?,
    val duration: String?,
    val info: EpisodeInfoDto?
)
