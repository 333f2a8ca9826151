/*
 * Sets progress to position divided by duration, so 30000 of 120000 ms gives 0.25.
 */
package app.ui3

import androidx.compose.runtime.MutableFloatState
import kotlin.jvm.internal.Ref

internal fun updateProgress(
    position: Ref.LongRef,
    duration: Long,
    progress: MutableFloatState,
) {
    progress.floatValue = position.element.toFloat() / duration
}
