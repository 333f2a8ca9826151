/*
 * Identifies a profile and device, with an optional xtream user and content ids.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the three id fields to snake_case keys such as stream_id, and the others keep their
 * property names.
 */
data class StartViewingRequest(
    val profileId: String,
    val deviceId: String,
    val xtreamUser: String? = null,
    @SerializedName("stream_id") val streamId: Int? = null,
    @SerializedName("series_id") val seriesId: Int? = null,
    @SerializedName("channel_id") val channelId: Int? = null
)
