/*
 * Shows a logo-less FINALIZADOS filter button, highlighted when showCategories is true, whose
 * selection runs ResetStateAction on the sort state with value 2.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui2.ResetStateAction

@Composable
fun LazyItemScope.FinishedSectionItem(showCategories: Boolean, sortState: MutableState<*>) {
    LigaFilterButton(
        title = "FINALIZADOS",
        logo = null,
        isSelected = showCategories,
        onSelect = ResetStateAction(sortState as MutableState<Any?>, 2),
    )
}
