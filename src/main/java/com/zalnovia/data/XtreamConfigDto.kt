/*
 * Holds a server url with a username and password, all three required non-null strings.
 */
package com.zalnovia.data

data class XtreamConfigDto(
    val url: String,
    val username: String,
    val password: String
)
