/*
 * Renders one lazy-list entry as a filter button whose highlight follows showExtras and whose
 * click runs an action built from selectedState.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.ui2.ResetStateAction

@Composable
fun LazyItemScope.FinalizedSectionItem(selectedState: MutableState<String?>, showExtras: Boolean, extraFocusRequester: FocusRequester) {
    // remember builds this action once, keeping one instance across recompositions.
    val onClick = remember { ResetStateAction(selectedState as MutableState<Any?>, 4) }
    LigaFilterButton(label = "FINALIZADOS", logo = null, selected = showExtras, requester = extraFocusRequester, allowRight = true, onAction = onClick)
}
