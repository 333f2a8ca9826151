/*
 * Runs a DeleteRokuCastAction built from context, repo and null on Dispatchers.IO, invoking it as
 * a suspend lambda with the IO scope as receiver and discarding its result; the passed scope is
 * not used.
 */
package app.ui3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundActionCoroutine(
    private val context: String,
    private val repo: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) {
                try {
                    // The inner catch takes any Exception from the cast or the call; the outer
                    // catch covers anything thrown by withContext itself.
                    return@withContext (DeleteRokuCastAction(context, repo, null) as suspend CoroutineScope.() -> Any?)(this)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }
}
