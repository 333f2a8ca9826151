/*
 * Heartbeat reply with an allowed flag and an optional list of active profiles.
 */
package com.zalnovia.data

data class HeartbeatResponse(
    val allowed: Boolean,
    val activeProfiles: List<ActiveProfileDto>? = null
)
