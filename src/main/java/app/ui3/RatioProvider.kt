/*
 * Returns currentMs / durationMs as a Float, so 30000 of 120000 gives 0.25; a zero duration yields
 * Infinity, or NaN when currentMs is also zero.
 */
package app.ui3

class RatioProvider (
    private val currentMs: Long,
    private val durationMs: Long
) {
    operator fun invoke(): Float {
        val current = currentMs.toFloat()
        val ratio = current / durationMs
        return ratio
    }
}
