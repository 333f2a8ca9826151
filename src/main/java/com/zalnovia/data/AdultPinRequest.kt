/*
 * Wraps a PIN string as a request body, which ApiService sends both to set and to verify a
 * profile's adult PIN.
 */
package com.zalnovia.data

data class AdultPinRequest(
    val pin: String
)
