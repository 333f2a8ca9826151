/*
 * Pairs a list of watch-state entries with one updatedAt timestamp for the whole list.
 */
package com.zalnovia.data

data class WatchHistoryWrapperDto(
    val updatedAt: Long,
    val items: List<WatchStateDto>
)
