/*
 * Reports whether viewing is allowed; every other field is optional and defaults to null.
 */
package com.zalnovia.data

data class StartViewingResponse(
    val allowed: Boolean,
    val maxConnections: Int? = null,
    val activeProfiles: List<ActiveProfileDto>? = null,
    val xtreamUser: String? = null,
    val xtreamPass: String? = null
)
