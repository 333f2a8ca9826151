/*
 * Holds account details as plain strings; only message and displayUsername may be null, the latter
 * defaulting to null.
 */
package com.zalnovia.xtream

data class XtreamUserInfo(
    val username: String,
    val password: String,
    val status: String,
    val expDate: String,
    val isTrial: String,
    val createdAt: String,
    val message: String?,
    val displayUsername: String? = null
)
