/*
 * Click action that applies a timezone choice. It sets the shared selection, saves it in KvStore
 * under "selected_timezone" (or removes that key when the choice is null), then closes the dialog.
 * Both kind branches do the same steps.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.ui2.KvStore

internal class TimezoneSelectAction(private val kind: Int, private val selectedTimezone: MutableState<String?>, private val dialogOpen: MutableState<Boolean>, private val timezone: String?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                selectedTimezone.value = timezone
                if (timezone == null) KvStore.store.remove("selected_timezone") else KvStore.store.encode("selected_timezone", timezone)
                // The dialog closes only after the choice has been written or cleared.
                dialogOpen.value = false
            }
            else -> { selectedTimezone.value = timezone
                if (timezone == null) KvStore.store.remove("selected_timezone") else KvStore.store.encode("selected_timezone", timezone)
                dialogOpen.value = false }
        }
    }
}
