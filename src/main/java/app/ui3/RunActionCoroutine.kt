/*
 * Lets a plain callback run from suspend code, calling it once on each run().
 */
package app.ui3

class RunActionCoroutine(private val action: () -> Unit) {
    suspend fun run() {
        action.invoke()
    }
}
