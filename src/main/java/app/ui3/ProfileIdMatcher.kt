/*
 * Builds small lambdas: a profile-id equality check and a range-to-substring slicer.
 */
package app.ui3

import com.zalnovia.data.ProfileDto

internal fun profileIdMatcher(profileId: String): (ProfileDto) -> Boolean = { it.id == profileId }

internal fun substringOf(text: String): (IntRange) -> String = { text.substring(it) }
