/*
 * Wraps a list of SeasonDto under a single seasons key.
 */
package com.zalnovia.data

data class SeasonsResponse(
    val seasons: List<SeasonDto>
)
