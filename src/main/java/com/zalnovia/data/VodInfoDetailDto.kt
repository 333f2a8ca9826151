/*
 * Carries descriptive metadata for one title, such as artwork, plot, credits, genre, release date,
 * rating, duration and names, with every field nullable.
 */
package com.zalnovia.data

data class VodInfoDetailDto(
    val cover_big: String?,
    val movie_image: String?,
    val description: String?,
    val plot: String?,
    val director: String?,
    val actors: String?,
    val cast: String?,
    val genre: String?,
    val releasedate: String?,
    val rating: String?,
    val backdrop_path: List<String>? = null,
    val duration: String?,
    val name: String?,
    val o_name: String?,
    val youtube_trailer: String? = null,
    val logo: String? = null,
    val logo_lang: String? = null,
    val backdrop_clean: String? = null,
    val backdrop_title: String? = null,
    val bitrate: Int? = null
)
