/*
 * Supplies a 1200 ms float keyframe curve that starts at 1.0, dips to 0.2 at 600 ms and returns to
 * 1.0 at the end.
 */
package app.ui3

import androidx.compose.animation.core.KeyframesSpec

object PulseKeyframesSpec : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 1200
        with(config) {
            1.0f at 0
            0.2f at 600
            1.0f at 1200
        }
    }
}
