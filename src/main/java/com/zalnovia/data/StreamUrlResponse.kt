/*
 * Carries a required stream URL with an optional movie id, channel id and title.
 */
package com.zalnovia.data

data class StreamUrlResponse(
    val streamUrl: String,
    val movieId: Int?,
    val channelId: Int?,
    val title: String?
)
