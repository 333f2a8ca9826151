/*
 * Runs an endlessly repeating keyframe animation on alpha; the suspend call does not return
 * normally and runs until its coroutine is cancelled.
 */
package app.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes

suspend fun PulseAnimationJob(
    alpha: Animatable<Float, AnimationVector1D>,
) {
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes(PulseKeyframesSpec),
        ),
    )
}
