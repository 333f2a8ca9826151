/*
 * Groups one Long per content section; only epg has a default value, which is 0.
 */
package com.zalnovia.data

data class SyncTimestampsDto(
    val live_categories: Long,
    val movie_categories: Long,
    val series_categories: Long,
    val movies: Long,
    val series: Long,
    val channels: Long,
    val home: Long,
    val epg: Long = 0L
)
