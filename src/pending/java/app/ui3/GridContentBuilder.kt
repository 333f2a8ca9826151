/*
 * Builds lazy grid content of count PosterCard items, each bound to its own index, so a count of 0
 * adds nothing. Each card's click, select, focus and left callbacks pass that index to the
 * matching handler. A card is marked selected when its index equals selectedIndex, which is read
 * while each item composes, so changing it recomposes the cards.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color

fun tvHomeGridContent(
    count: Int,
    onItemClick: (Int) -> Unit,
    onItemSelected: (Int) -> Unit,
    onItemFocused: (Int) -> Unit,
    onLeft: (Int) -> Unit,
    selectedIndex: MutableIntState,
    selectedColor: Color,
    focusedColor: Color,
    defaultColor: Color,
): LazyGridScope.() -> Unit = {
                items(count) { itemIndex ->
                    PosterCard(
                        index = itemIndex,
                        isSelected = itemIndex == selectedIndex.intValue,
                        onClick = { onItemClick(itemIndex) },
                        onSelect = { onItemSelected(itemIndex) },
                        onFocus = { onItemFocused(itemIndex) },
                        onLeft = { onLeft(itemIndex) },
                        selectedColor = selectedColor,
                        focusedColor = focusedColor,
                        color = defaultColor,
                    )
                }
            }
