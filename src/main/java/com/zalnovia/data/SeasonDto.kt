/*
 * Holds one season's numeric id, display name and season number.
 */
package com.zalnovia.data

data class SeasonDto(
    val id: Int,
    val name: String,
    val seasonNumber: Int
)
