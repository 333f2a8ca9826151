package com.zalnovia.data

/**
 * Carries a new profile's name, avatar and optional PINs and flags.
 */
data class CreateProfileRequest(
    val name: String,
    val avatar: String,
    val pin: String? = null,
    val adultPin: String? = null,
    val showAdult: Boolean? = false,
    val isKids: Boolean? = false,
)
