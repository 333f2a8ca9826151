/*
 * Wraps a list of watch-state entries, without the updatedAt timestamp that WatchHistoryWrapperDto
 * carries.
 */
package com.zalnovia.data

data class WatchStateResponse(
    val items: List<WatchStateDto>
)
