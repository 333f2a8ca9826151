/*
 * Carries the detail fields of one video entry; every field besides streamId and name is nullable.
 */
package com.zalnovia.xtream

/**
 * containerExtension and directSource have no default, so every constructor call must supply them,
 * even when null.
 */
data class XtreamVodInfo(
    val streamId: Int,
    val name: String,
    val coverBig: String?,
    val movieImage: String?,
    val plot: String?,
    val director: String?,
    val cast: String?,
    val genre: String?,
    val releaseDate: String?,
    val rating: String?,
    val duration: String?,
    val backdropPath: String? = null,
    val containerExtension: String?,
    val directSource: String?,
    val propio: Boolean? = null,
    val youtubeTrailer: String? = null,
    val logo: String? = null,
    val logoLang: String? = null,
    val backdropClean: String? = null,
    val bitrate: Int? = null
)
