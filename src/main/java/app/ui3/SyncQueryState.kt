/*
 * Copies an incoming query and cursor into the text-field states, then asks the view model to
 * reload the profile.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SyncQueryState(
    private val query: String,
    private val cursor: Int,
    private val queryHandler: ProfileHomeViewModel,
    private val reloadQueue: Boolean,
    private val textState: MutableState<String>,
    private val cursorState: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resolvedIndex = textState.value.length == 0
        // For example, a field holding "ab" with query "abc" gives changed true. An empty field
        // gives resolvedIndex true and changed false.
        val changed = textState.value != query && !resolvedIndex
        textState.value = query
        // The cursor is written only when the text was empty or replaced, or the cursor actually
        // moved.
        if (resolvedIndex || changed || cursor != cursorState.intValue) {
            cursorState.intValue = cursor
        }
        queryHandler.reloadProfile(query, reloadQueue, resolvedIndex || changed)
    }
}
