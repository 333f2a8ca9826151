/*
 * Holds summary fields for one stream; only streamId and name must be non-null.
 */
package com.zalnovia.xtream

data class XtreamVodStream(
    val streamId: Int,
    val name: String,
    val categoryId: String?,
    val containerExtension: String?,
    val streamIcon: String?,
    val rating: String?,
    val year: String?,
    val plot: String?
)
