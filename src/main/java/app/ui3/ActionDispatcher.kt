/*
 * Wraps a callback as a function object that runs it for any index.
 */
package app.ui3

class ActionDispatcher(
    private val index: Int,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            in 0..27 -> action()
            else -> action()
        }
    }
}
