/*
 * Adds a list's items to a lazy list, paired two per row or one per row depending on variant.
 * Keys, content types and row content come from shared helpers, told apart by integer selectors.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

class RowItemsBuilder2(
  private val list: List<Any?>,
  private val variant: Int,
  private val itemAction: Function2<Any?, Any?, Any?>
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    when (variant) {
      // With odd counts, the last row holds one item, for example 5 items give 3 rows.
      0 -> {
        // Items are shown two per entry.
        val rows = list.chunked(2)
        scope.items(
          rows.size,
          ListIndexLambda(rows, 10),
          ListIndexLambda(rows, 11),
          composableLambdaInstance(-632812321, true, ListItemContent(rows, 0, itemAction))
        )
      }
      else -> {
        // Any variant other than 0 emits one row per item.
        scope.items(
          list.size,
          ListIndexLambda(list, 12),
          ListIndexLambda(list, 13),
          composableLambdaInstance(-632812321, true, ListItemContent(list, 1, itemAction))
        )
      }
    }
  }

}
