/*
 * Builds lambdas that return a 0..1 fraction of a total that is read from state each time they
 * run.
 */
package app.ui3

import androidx.compose.runtime.MutableState

/**
 * Total is floored at 1 to avoid dividing by zero; e.g. 30,000 of 120,000 gives 0.25.
 */
internal fun progressFractionProvider(durationMs: Long, vodTotalDuration: MutableState<Long>): () -> Float = {
    val dur = vodTotalDuration.value
    (durationMs.toFloat() / dur.coerceAtLeast(1L).toFloat()).coerceIn(0f, 1f)
}

internal fun positionFractionProvider(positionMs: Long, totalDuration: MutableState<Long>): () -> Float = {
    val total = totalDuration.value
    (positionMs.toFloat() / total.coerceAtLeast(1L).toFloat()).coerceIn(0f, 1f)
}
