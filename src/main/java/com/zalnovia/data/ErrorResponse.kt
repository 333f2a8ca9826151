/*
 * Carries an optional error message, which stays null when none is given.
 */
package com.zalnovia.data

data class ErrorResponse(val error: String?)
