/*
 * Describes one programme: title, start and end values, and an optional description.
 */
package com.zalnovia.data

data class EpgProgrammeDto(
    val title: String,
    val start: Long,
    val end: Long,
    val description: String? = null
)
