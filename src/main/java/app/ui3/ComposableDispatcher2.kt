package app.ui3

import androidx.compose.runtime.Composable

/** Vuelve a componer la función elegida por [kind] con la acción [content]. */
private class ComposableDispatcher2(
    private val kind: Int,
    private val content: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // 0 and 1 pick the filter button and the search bar; any other value falls to
        // showParentalActionRow.
        when (kind) {
            0 -> FilterButton(content)
            1 -> MobileSearchBar(content)
            else -> YoScreenParts.showParentalActionRow(content)
        }
    }
}
