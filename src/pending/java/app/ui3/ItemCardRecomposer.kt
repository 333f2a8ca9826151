/*
 * Captures the arguments for one TvFocusableBackdropCard and emits that card when invoked from
 * composition.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalnovia.catalog.CatalogItem

internal class ItemCardRecomposer(
    private val item: CatalogItem,
    private val action: ComposeAction,
    private val modifier: Modifier,
    private val secondAction: ComposeAction,
    private val callback: ComposeCallback,
    private val isSelected: Boolean,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        // action is the click handler, secondAction runs on focus gain, and callback handles D-pad
        // up.
        TvFocusableBackdropCard(
            item = item,
            onClick = action,
            modifier = modifier,
            onFocusGained = secondAction,
            onDpadUp = callback,
            isSelected = isSelected,
            idx = index
        )
    }
}
