/*
 * Wraps one page of movie results together with paging counts.
 */
package com.zalnovia.data

/**
 * The page and limit values may be absent.
 */
data class MoviesResponse(
    val movies: List<MovieDto>,
    val total: Int,
    val page: Int?,
    val limit: Int?
)
