/*
 * Carries a profile's watch history and favorites, with a numeric update time.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

/**
 * Snake_case JSON keys map to camelCase properties through SerializedName; the second favorites
 * list is optional.
 */
data class ProfileActivityResponse(
    @SerializedName("updated_at") val updatedAt: Long,
    val history: List<WatchStateDto>,
    @SerializedName("favorites_vod") val favoritesVod: List<FavoriteDto>,
    @SerializedName("favorites_vivo") val favoritesVivo: List<FavoriteDto>? = null
)
