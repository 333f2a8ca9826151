/*
 * Pairs a login response with a password string in one value.
 */
package app.ui2

import com.zalnovia.data.LoginResponse

data class Online(val response: LoginResponse, val password: String)
