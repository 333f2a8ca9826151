/*
 * Request body pairing a required profile and update time with optional ids.
 */
package com.zalnovia.data

data class FavoriteRequest(
    val profileId: String,
    val stream_id: String? = null,
    val series_id: String? = null,
    val stream_vivo_id: String? = null,
    val updatedAt: Long
)
