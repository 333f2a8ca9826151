/*
 * Adapts a stored Int into a (Composer, Int) function that renders PlaybackUtils.qualityBadge. It
 * ignores the incoming Int and instead passes the stored flags, with the lowest bit set, through
 * updateChangedFlags.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ContentWrapper(private val value: Int, private val changedFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        PlaybackUtils.qualityBadge(value, composer, updateChangedFlags(changedFlags or 1))
    }
}
