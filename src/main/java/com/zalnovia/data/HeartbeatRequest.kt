/*
 * Request body sending a profile id and a device id, plus optional content ids.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

/**
 * Only the three id fields carry snake_case JSON names; the other fields use their property names.
 */
data class HeartbeatRequest(
    val profileId: String,
    val deviceId: String,
    val xtreamUser: String? = null,
    @SerializedName("stream_id") val streamId: Int? = null,
    @SerializedName("series_id") val seriesId: Int? = null,
    @SerializedName("channel_id") val channelId: Int? = null
)
