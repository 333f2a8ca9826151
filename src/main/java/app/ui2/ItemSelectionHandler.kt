/*
 * Routes one callback argument into three shared Compose states, acting as a catalog item click
 * handler when kind is 0 and as an offset-based tap toggle for any other kind.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.zalnovia.catalog.CatalogItem

class ItemSelectionHandler(
    val selectedItem: MutableState<Any?>,
    val isOpen: MutableState<Any?>,
    val screen: MutableState<Any?>,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 stores the clicked item in selectedItem and sets the other two states to
                // fixed AppState values.
                val item = p1 as CatalogItem
                selectedItem.value = item
                isOpen.value = AppState.USER_ACTIVITY
                screen.value = AppState.VOD_DETAIL
            }
            else -> {
                p1 as Offset
                val state = selectedItem.value
                // Taps do nothing unless selectedItem holds true; then isOpen flips, and only a
                // flip from closed to open advances screen by one, e.g. 2 becomes 3.
                if (state as Boolean) {
                    val open = isOpen.value
                    if (open as Boolean) {
                        isOpen.value = false
                    } else {
                        isOpen.value = true
                        screen.value = (screen.value as Number).toInt() + 1
                    }
                }
            }
        }
        return Unit
    }
}
