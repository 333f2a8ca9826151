/*
 * Login result with an access token and user; xtreamConfig may be null.
 */
package com.zalnovia.data

data class LoginResponse(
    val accessToken: String,
    val user: LoginUser,
    val xtreamConfig: XtreamConfigDto? = null
)
