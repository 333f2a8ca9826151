/*
 * Holds the list of profiles from a JSON response.
 */
package com.zalnovia.data

/**
 * An empty list is possible.
 */
data class ProfilesResponse(
    val profiles: List<ProfileDto>
)
