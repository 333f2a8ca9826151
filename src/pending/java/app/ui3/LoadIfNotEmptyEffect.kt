/*
 * Loads history for a non-empty path on the IO dispatcher and suspends until it finishes; an empty
 * path does nothing.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadIfNotEmpty(path: String, context: Context, pathState: MutableState<String>) {
    if (path.isNotEmpty()) {
        withContext(Dispatchers.IO) {
            loadHistory(context, pathState, path)
        }
    }
}
