/*
 * Holds the latest version string, whether updating is mandatory, and its download URL.
 */
package com.zalnovia.data

data class VersionResponse(
    val latestVersion: String,
    val mandatory: Boolean,
    val downloadUrl: String
)
