/*
 * Suspends until the next pointer event arrives, then returns without examining it.
 */
package app.ui2

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal class PointerAwaitJob {
    suspend fun AwaitPointerEventScope.awaitOnce() {
        awaitPointerEvent()
    }
}
