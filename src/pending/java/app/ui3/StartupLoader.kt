/*
 * For a non-empty text, constructs StartupCoroutine with the context, state and text on the IO
 * dispatcher. An empty text does nothing.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartupLoader(
    private val context: Context,
    private val state: MutableState<Any?>,
    private val text: String,
) {
    suspend fun run() {
        if (text.length > 0) {
            withContext(Dispatchers.IO) {
                StartupCoroutine(context, state, text)
            }
        }
    }
}
