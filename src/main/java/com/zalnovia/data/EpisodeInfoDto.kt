/*
 * Episode details mapped by Gson, with the image field read from JSON key movie_image.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

data class EpisodeInfoDto(
    @SerializedName("movie_image") val movieImage: String?,
    val plot: String?,
    val duration: String?
)
