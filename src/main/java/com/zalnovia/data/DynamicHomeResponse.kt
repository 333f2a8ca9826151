/*
 * Holds a dynamic home layout as a list of HomeSectionDto sections.
 */
package com.zalnovia.data

data class DynamicHomeResponse(
    val sections: List<HomeSectionDto>
)
