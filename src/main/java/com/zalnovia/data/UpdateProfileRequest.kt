/*
 * Every field is nullable with a null default, so callers can set any subset.
 */
package com.zalnovia.data

data class UpdateProfileRequest(
    val name: String? = null,
    val avatar: String? = null,
    val pin: String? = null,
    val adultPin: String? = null,
    val showAdult: Boolean? = null,
    val isKids: Boolean? = null
)
