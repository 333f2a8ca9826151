/*
 * Wraps a no-argument callback so it can be invoked later through run().
 */
package app.ui3

class ActionInvoker(private val callback: () -> Unit) {
    fun run() = callback()
}
