package com.zalnovia.data

/**
 * Wraps one ProfileDto, read from the profile field.
 */
data class CreateProfileResponse(
    val profile: ProfileDto,
)
