/*
 * Login credentials made of an account code and a password.
 */
package com.zalnovia.data

data class LoginRequest(
    val accountCode: String,
    val password: String
)
