/*
 * Describes a cast request whose JSON keys are fixed by SerializedName, so renaming a Kotlin
 * property leaves the wire names unchanged.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

/**
 * Only the three identifiers are required; every content field defaults to null, so callers set
 * just the ones that apply.
 */
data class RokuCastRequest(
    @SerializedName("rokuId") val rokuId: String,
    @SerializedName("profileId") val profileId: String,
    @SerializedName("parentDeviceId") val parentDeviceId: String,
    @SerializedName("xtreamUser") val xtreamUser: String? = null,
    @SerializedName("channel_id") val channelId: String? = null,
    @SerializedName("stream_id") val streamId: String? = null,
    @SerializedName("episode_id") val episodeId: String? = null,
    @SerializedName("series_id") val seriesId: String? = null,
    @SerializedName("extension") val extension: String? = null,
    @SerializedName("startPosition") val startPosition: Int? = null
)
