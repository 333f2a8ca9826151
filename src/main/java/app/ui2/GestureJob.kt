/*
 * Loops over gestures on a pointer input scope, waiting for one pointer event in each through
 * PointerAwaitJob.
 */
package app.ui2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

internal class GestureJob {
    private val pointerAwait = PointerAwaitJob()
    suspend fun PointerInputScope.run() {
        // awaitEachGesture restarts this block for each new gesture after all pointers lift.
        awaitEachGesture {
            with(pointerAwait) { awaitOnce() }
        }
    }
}
