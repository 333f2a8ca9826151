/*
 * Titled section pairing an id with a non-null list of HomeItemDto entries.
 */
package com.zalnovia.data

data class HomeSectionDto(
    val id: String,
    val title: String,
    val items: List<HomeItemDto>
)
