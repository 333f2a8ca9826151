/*
 * Forwards every argument unchanged, in the same order, to TvFocusablePosterCard.
 */
package app.ui3

import androidx.compose.runtime.Composable
import com.zalnovia.catalog.CatalogItem

@Composable
fun ContentItemComposable(
    item: CatalogItem,
    items: List<CatalogItem>,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    content: (Int) -> Unit,
    selected: Boolean,
    index: Int,
) = TvFocusablePosterCard(item, items, onClick, onLongClick, content, selected, index)
