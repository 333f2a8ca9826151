/*
 * Holds a profile name and the title and type of its content; any of the three may be null.
 */
package com.zalnovia.data

data class ActiveProfileDto(
    val profileName: String?,
    val contentTitle: String?,
    val contentType: String?
)
