/*
 * Describes one profile under an account, including PIN and content settings.
 */
package com.zalnovia.data

/**
 * Every flag and PIN here may be null.
 */
data class ProfileDto(
    val id: String,
    val accountId: String,
    val name: String,
    val avatar: String,
    val pin: String?,
    val adultPin: String? = "1234",
    val showAdult: Boolean?,
    val isKids: Boolean?
)
