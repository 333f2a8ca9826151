/*
 * Wraps a fixed Float as a function that returns it on each call.
 */
package app.ui3

internal class FloatProvider(private val value: Float) : () -> Float {
    override fun invoke(): Float = value
}
