package com.zalnovia.data

/**
 * Pairs a list of channels with a separately supplied total count.
 */
data class ChannelsResponse(
    val channels: List<ChannelDto>,
    val total: Int,
)
