package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay

class HideAfterDelay(
    val visible: MutableState<Boolean>,
    val currentItem: MutableState<CatalogItem?>
) {
    // Clears the flag five seconds after it was set while an item is present.
    suspend operator fun invoke() {
        // Returns at once when already hidden or when no item is set.
        if (visible.value &&
            currentItem.value != null
        ) {
            // If the coroutine is cancelled during the wait, the flag stays set.
            delay(5000)
            visible.value = false
        }
    }
}
