/*
 * Supplies lazy-list content with one EpgProgramRow for each program. Every row also receives the
 * full program list, both formats, the time zone and the shared selection state.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.TimeZone

internal class LazyColumnContent2(
    private val programs: List<Any?>,
    private val timeFormat: SimpleDateFormat,
    private val selection: MutableState<*>,
    private val timeZone: TimeZone,
    private val dateFormat: SimpleDateFormat
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Copied into a local so the item lambda captures it.
        val programs = this.programs
        // No key is given, so items are identified by position.
        scope.items(programs) { program ->
            EpgProgramRow(programs, program, timeFormat, selection, timeZone, dateFormat)
        }
    }
}
