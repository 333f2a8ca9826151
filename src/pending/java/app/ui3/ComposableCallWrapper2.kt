/*
 * Captures a section's title, items, callbacks and grid size, and on invoke renders them through
 * homeSectionRow in the same order; onDismiss may be null and is passed on as is.
 */
package app.ui3

import androidx.compose.runtime.Composable
import com.zalnovia.catalog.CatalogItem

class ComposableCallWrapper2(
    val title: String,
    val items: List<CatalogItem>,
    val onSelect: (item: CatalogItem, sourceTag: String) -> Unit,
    val onDismiss: (() -> Unit)?,
    val columns: Int,
    val rows: Int
) {

    @Composable
    operator fun invoke() {
        homeSectionRow(title, items, onSelect, onDismiss, columns, rows)
    }
}
