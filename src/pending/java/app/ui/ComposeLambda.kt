/*
 * Three-argument function whose kind selects its role. Kind 0 builds a UiCallback of kind 0 from
 * content and the second argument. Kind 1 emits a grid item through addProfileItem with content as
 * its callback, and other kinds emit a Text showing content as a string inside a row.
 */
package app.ui

import C2.f_2
import S1.ProfilePickerComponentsKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

class ComposeLambda(
    @JvmField val content: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        return when(kind) {
            0 -> {
                // Kind 0 accepts only a null first argument; any other value throws
                // ClassCastException.
                if (p1 != null) {
                    throw ClassCastException()
                }
                UiCallback(0, content as f_2, p2)
            }
            1 -> {
                val scope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val index = (p3 as Number).toInt()

                // The third argument is a changed-flags mask: when masking it with 0x51 gives 16,
                // the inputs count as unchanged and a skipping composer jumps to the group end, so
                // 16 is skipped while 17 gives 17 and recomposes.
                if ((index and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Tracing calls come in pairs, so traceEventEnd runs only when traceEventStart
                    // also ran.
                    if (isTraceInProgress()) {
                        traceEventStart(1768398298, index, -1, "com.zalnovia.ui.ProfilePickerContentMobile.<anonymous>.<anonymous>.<anonymous> (ProfilePickerScreenMobile.kt:107)")
                    }
                    ProfilePickerComponentsKt.addProfileItem(null, false, content as () -> Unit, composer, 48, 1)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                Unit
            }
            else -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val index = (p3 as Number).toInt()

                if ((index and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-391875019, index, -1, "com.zalnovia.ui.AdultPinDialog.<anonymous>.<anonymous> (YoScreen.kt:154)")
                    }
                    TextKt.Text__4IGK_g(content as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }

                Unit
            }
        }
    }
}
