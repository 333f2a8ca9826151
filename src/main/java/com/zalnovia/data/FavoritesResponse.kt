/*
 * Single-field wrapper that holds the list of favorite entries as favorites.
 */
package com.zalnovia.data

data class FavoritesResponse(val favorites: List<FavoriteDto>)
