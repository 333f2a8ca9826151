/*
 * Sets up a float keyframe animation lasting 1,200 ms that dips from 1 to 0.2 at 600 ms and
 * returns to 1.
 */
package app.ui3

internal object KeyframesSpecConfigurer : ((androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit) {
    override fun invoke(config: androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 1_200
        with(config) {
            1f at 0
            0.2f at 600
            1f at 1_200
        }
    }
}
