/*
 * Requires version and url, while mandatory defaults to false when not passed.
 */
package com.zalnovia.data

data class VersionApkDto(
    val version: String,
    val mandatory: Boolean = false,
    val url: String
)
