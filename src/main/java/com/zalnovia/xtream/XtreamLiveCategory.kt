/*
 * Holds a live category's id and name; isAdult defaults to false.
 */
package com.zalnovia.xtream

data class XtreamLiveCategory(
    val categoryId: String,
    val categoryName: String,
    val isAdult: Boolean = false
)
