/*
 * Shows the indicator for five seconds and then hides it, but only when a catalog item is given.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.delay

internal suspend fun autoHide(
    prevIndex: CatalogItem?,
    showIndicator: MutableState<Boolean>,
) {
    val current = prevIndex
    if (current != null) {
        showIndicator.value = true
        delay(5000L)
        showIndicator.value = false
    }
}
