/*
 * Pulses the alpha forever: each 800 ms cycle dips to 0.2 at 400 ms and reaches 1 at the end, and
 * the call suspends until it is cancelled or interrupted.
 */
package app.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes

// Animacion de pulsacion infinita. Usa Animatable + infiniteRepeatable.
suspend fun pulseAnimation(alphaAnimatable: Animatable<Float, AnimationVector1D>) {
    alphaAnimatable.animateTo(1f, infiniteRepeatable(keyframes { durationMillis = 800; 0.2f at 400 })) }
