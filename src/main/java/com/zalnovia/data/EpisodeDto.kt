/*
 * Immutable value holder for one episode record, whose stream URL may be null.
 */
package com.zalnovia.data

data class EpisodeDto(
    val id: Int,
    val name: String,
    val episodeNumber: Int,
    val seasonId: Int,
    val streamUrl: String?
)
