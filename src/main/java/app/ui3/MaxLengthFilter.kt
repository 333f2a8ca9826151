/*
 * Passes a string on to next only if its length is at most maxLength.
 */
package app.ui3

class MaxLengthFilter(
    private val maxLength: Int,
    private val next: (String) -> Unit
) : (String) -> Unit {
    override operator fun invoke(value: String) {
        if (value.length <= maxLength) {
            next(value)
        }
    }
}
