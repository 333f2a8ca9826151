/*
 * Holds one series category as a string identifier plus display name.
 */
package com.zalnovia.xtream

/**
 * categoryId is a String, the same type XtreamSeries.categoryId holds.
 */
data class XtreamSeriesCategory(
    val categoryId: String,
    val categoryName: String
)
