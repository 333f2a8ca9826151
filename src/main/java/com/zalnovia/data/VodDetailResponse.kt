/*
 * Groups nullable info and movie data with watch state and favorite flag, which default to null
 * and false only when omitted from the constructor.
 */
package com.zalnovia.data

data class VodDetailResponse(
    val info: VodInfoDetailDto?,
    val movie_data: VodMovieDataDto?,
    val watch_state: WatchStateDto? = null,
    val is_favorite: Boolean? = false
)
