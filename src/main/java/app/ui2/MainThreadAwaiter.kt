/*
 * Suspends until a task posted to the main looper resumes the continuation, which the task
 * receives with the handler and 0 as its last argument.
 */
package app.ui2

import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MainThreadAwaiter(
    private val context: Context,
    private val url: String,
) {
    suspend fun await(): Any? = suspendCancellableCoroutine { cont ->
        val handler = Handler(Looper.getMainLooper())
        handler.post(app.ui2.MainThreadTask(context, url, cont, handler, 0))
    }
}
