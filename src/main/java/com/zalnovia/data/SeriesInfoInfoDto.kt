/*
 * Carries a series' descriptive metadata as Gson decodes it; the release_date, youtube_trailer and
 * backdrop_title JSON keys map through SerializedName, and backdrop_path holds a list of strings.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

data class SeriesInfoInfoDto(
    val name: String?,
    val title: String?,
    val cover: String?,
    val plot: String?,
    val cast: String?,
    val director: String?,
    val genre: String?,
    @SerializedName("release_date") val releaseDate: String?,
    val rating: String?,
    val backdrop_path: List<String>? = null,
    @SerializedName("youtube_trailer") val youtube_trailer: String? = null,
    @SerializedName("backdrop_title") val backdrop_title: String? = null
)
