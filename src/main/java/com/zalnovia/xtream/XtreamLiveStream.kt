/*
 * Holds a live stream's numeric id, name and optional number, category, container and icon.
 */
package com.zalnovia.xtream

data class XtreamLiveStream(
    val streamId: Int,
    val name: String,
    val num: Int?,
    val categoryId: String?,
    val containerExtension: String?,
    val streamIcon: String?
)
