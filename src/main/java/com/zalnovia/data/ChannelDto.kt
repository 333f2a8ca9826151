/*
 * Holds one channel entry; Gson reads category_id through FlexibleStringDeserializer, and the EPG,
 * stream, DRM, header and propio fields default to null.
 */
package com.zalnovia.data

import com.google.gson.annotations.JsonAdapter

data class ChannelDto(
    val num: Int,
    val name: String,
    val stream_id: Int?,
    val stream_icon: String?,
    @JsonAdapter(FlexibleStringDeserializer::class)
    val category_id: String?,
    val epg_channel_id: String? = null,
    val mpd_url: String? = null,
    val drm_kid: String? = null,
    val drm_key: String? = null,
    val stream_url: String? = null,
    val propio: Boolean? = null,
    val request_headers: String? = null,
)
