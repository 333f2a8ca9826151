/*
 * Wraps a single profile id; the class has no other fields.
 */
package com.zalnovia.data

data class SetLastProfileRequest(val profileId: String)
