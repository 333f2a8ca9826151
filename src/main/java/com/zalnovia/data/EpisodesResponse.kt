/*
 * Single-field wrapper that holds the list of episode records as episodes.
 */
package com.zalnovia.data

data class EpisodesResponse(val episodes: List<EpisodeDto>)
