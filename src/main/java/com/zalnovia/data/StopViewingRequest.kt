/*
 * Has the same fields and key mapping as the start request, naming the profile, device and
 * content.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

/**
 * Only profileId and deviceId are required; the others default to null when the caller leaves them
 * out.
 */
data class StopViewingRequest(
    val profileId: String,
    val deviceId: String,
    val xtreamUser: String? = null,
    @SerializedName("stream_id") val streamId: Int? = null,
    @SerializedName("series_id") val seriesId: Int? = null,
    @SerializedName("channel_id") val channelId: Int? = null
)
