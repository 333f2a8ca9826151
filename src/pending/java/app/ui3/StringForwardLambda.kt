/*
 * Turns an EventCallback into a String lambda; each value goes to callback, whatever kind holds.
 */
package app.ui3

class StringForwardLambda(
    private val callback: EventCallback,
    private val kind: Int,
) : (String) -> Unit {
    override operator fun invoke(value: String) {
        when (kind) {
            0 -> callback(value)
            else -> callback(value)
        }
    }
}
