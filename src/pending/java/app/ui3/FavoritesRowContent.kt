/*
 * LazyListScope builder that adds one lazy item per catalog entry. Keys and content types both
 * come from GridItemKeyProvider over the same list, told apart by 12 and 13. Each item's body is a
 * FavoritesRowItem wrapped as a composable lambda, which gets the list, the three focus requesters
 * and the selection, expansion and query states.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

class FavoritesRowContent(
    private val items: List<CatalogItem>,
    private val firstFocusRequester: FocusRequester,
    private val selectedState: MutableState<String?>,
    private val expandedState: MutableState<String?>,
    private val queryState: MutableState<String>,
    private val scope: CoroutineScope,
    private val secondFocusRequester: FocusRequester,
    private val thirdFocusRequester: FocusRequester,
) : Function1<LazyListScope, Unit> {
    override fun invoke(value: LazyListScope) {
        // The item count follows items.size, so an empty list adds no items.
        value.items(
            count = items.size,
            key = GridItemKeyProvider(items, 12),
            contentType = GridItemKeyProvider(items, 13),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                FavoritesRowItem(
                    items,
                    firstFocusRequester,
                    items,
                    selectedState,
                    expandedState,
                    queryState,
                    scope,
                    secondFocusRequester,
                    thirdFocusRequester,
                ),
            ),
        )
    }
}
