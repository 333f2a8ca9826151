/*
 * Holds shared Float animation specs as single instances that every caller reuses. Each tween uses
 * Compose's default easing and no start delay, so the names differ only by duration, and several
 * pairs (220, 180, 280 and 200 ms) have equal durations.
 */
package app.ui3

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

object AnimationSpecs {
    val tween220Spec: TweenSpec<Float> = tween(220)

    val tween120Spec: TweenSpec<Float> = tween(
        durationMillis = 120
    )

    val tween250Spec: TweenSpec<Float> = tween(250)

    val tween180Spec: TweenSpec<Float> = tween(180)

    val tween200Spec: TweenSpec<Float> = tween(
        durationMillis = 200
    )

    val tween500Spec: TweenSpec<Float> = tween(500)

    val tween220BSpec: TweenSpec<Float> = tween(220)

    val tween300Spec: TweenSpec<Float> = tween(300)

    val tween100Spec: TweenSpec<Float> = tween(100)

    val tween150Spec: TweenSpec<Float> = tween(150)

    val tween180BSpec: TweenSpec<Float> = tween(180)

    val tween280Spec: TweenSpec<Float> = tween(280)

    val tween280BSpec: TweenSpec<Float> = tween(280)

    val tween200AltSpec: TweenSpec<Float> = tween(
        durationMillis = 200
    )

    val tween1000Spec: TweenSpec<Float> = tween(1000)

    /**
     * Runs a 1200 ms linear pass forever. Restart jumps back to the start value after each pass
     * instead of playing in reverse, which gives an even, unbroken loop.
     */
    val infiniteLinearSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
        animation = tween(
            durationMillis = 1200,
            easing = LinearEasing
        ),
        repeatMode = RepeatMode.Restart
    )

    val tween1500Spec: TweenSpec<Float> = tween(1500)
}
