/*
 * User data returned at login; restriction, expiry and profiles may be null.
 */
package com.zalnovia.data

data class LoginUser(
    val id: String,
    val accountCode: String,
    val clientName: String,
    val isRestricted: Boolean?,
    val expiresAt: Long?,
    val profiles: List<ProfileDto>?
)
