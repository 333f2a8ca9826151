/*
 * Wraps a SeriesDetailScreen call as a composable function object that Compose can invoke with a
 * Composer and a change mask. The item, selection, title and both actions are fixed at
 * construction. The incoming changed value is not read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composable
import com.zalnovia.catalog.CatalogItem

class CatalogItemLambda(
    private val item: CatalogItem,
    private val selected: Boolean,
    private val title: String,
    private val onClick: ComposeAction,
    private val content: ComposeAction,
    private val changedFlags: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The stored flags are used with bit 1 set, and the result goes to the composable in place
        // of the changed argument.
        val composed = updateChangedFlags(changedFlags or 1)
        (@Composable { SeriesDetailScreen(item, selected, title, onClick, content) } as (Composer, Int) -> Unit)(composer, composed)
    }
}
