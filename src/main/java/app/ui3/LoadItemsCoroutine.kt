/*
 * Runs StartViewingLambda's body on the IO dispatcher, passing the query arguments and the result
 * state cast to State<String>, and returns its result.
 */
package app.ui3

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadItemsCoroutine(
    query: String,
    orderBy: String,
    content: String,
    roomId: Int?,
    trackId: Int?,
    limit: Int?,
    resultState: State<*>
) = withContext(Dispatchers.IO) {
    (StartViewingLambda(query, orderBy, content, roomId, trackId, limit, resultState as State<String>, null) as suspend CoroutineScope.() -> Any?)(this)
}
