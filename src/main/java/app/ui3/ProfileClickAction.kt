/*
 * Wraps one profile as a click callback that forwards it to the primary or secondary handler,
 * chosen by isPrimary.
 */
package app.ui3

import com.zalnovia.data.ProfileDto

class ProfileClickAction(private val isPrimary: Boolean, private val primary: (ProfileDto) -> Unit, private val profile: ProfileDto, private val secondary: (ProfileDto) -> Unit) : () -> Unit {
    override fun invoke() {
        if (isPrimary) primary(profile) else secondary(profile)
    }
}
