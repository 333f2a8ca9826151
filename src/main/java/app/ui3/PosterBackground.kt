/*
 * A composable content lambda that fills all the space it is given with a Box painted with the
 * stored Brush. It reads p3 as the composition change flags and passes them to the trace event.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

class PosterBackground(private val brush: Brush) : @Composable (Any?, Any?, Any?) -> Unit {
    @Composable
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val version = p3 as Int
        // Only while a composition trace is being recorded do start and end events bracket the
        // Box; the numeric key and label identify this lambda in that trace.
        if (isTraceInProgress()) {
            traceEventStart(737272601, version, -1, "com.zalnovia.ui.PosterCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InicioScreen.kt:168)")
        }
        Box(
            Modifier.fillMaxSize().background(this.brush),
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
