package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem

/** Back on a screen opened for one stream: drop the stream and go back to the caller. */
class BackPressAction(
    private val onBack: () -> Unit,
    private val selectedItemState: MutableState<CatalogItem?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selectedItemState.value = null
        onBack()
    }
}
