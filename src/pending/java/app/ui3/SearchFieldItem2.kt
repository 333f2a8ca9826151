/*
 * Renders one lazy-list item that switches between a search field and a tappable "BUSCAR" row,
 * based on a shared searching flag, with a divider under either form. While searching, the row
 * shows a search icon and a single-line text field bound to the query state, and a caller can
 * focus that field through the given focus requester. When not searching, a tap anywhere on the
 * row runs a NavigationResetAction built from the searching and expanded states. The class takes
 * the three-argument composable function shape directly and runs its body through runComposable on
 * the supplied composer.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.ui2.NavigationResetAction
import app.ui2.runComposable

class SearchFieldItem2(
        private val isSearching: MutableState<Boolean>,
        private val focusRequester: FocusRequester,
        private val query: MutableState<String>,
        private val expanded: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) = composer.runComposable {
        val searching = isSearching
        // The flag is read during composition, so changing it recomposes this item into the other
        // layout.
        if (searching.value) {
            // Composing expression: Row(Modifier.fillMaxWidth().background(colorError).padding(...), ...)
            Row(
                    modifier = Modifier.fillMaxWidth()
                            .background((VivoScreenKt.colorError))
                            .padding(horizontal = 10.dp, vertical = 9.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // A null content description marks the icon as decorative, so accessibility
                // services skip it and the text field carries the meaning.
                Icon(imageVector = Icons.Filled.Search, contentDescription = null, 
                        modifier = Modifier.size(14.dp), tint = (VivoScreenKt.colorAccent))
                Spacer(Modifier.width(6.dp))
                val queryState = query
                // remember keeps a single setter instance across recompositions rather than
                // building a new callback each time. weight(1f) gives the field all the width left
                // after the 14 dp icon and the 6 dp spacer.
                BasicTextField(value = queryState.value, onValueChange = remember { StateSetterLambda(queryState, 3) },
                        modifier = Modifier.weight(1f).focusRequester(focusRequester),
                        textStyle = MaterialTheme.typography.labelSmall.copy(color = (VivoScreenKt.colorHighlight)), singleLine = true,
                        decorationBox = SearchFieldContent(queryState, 3))
            }
        } else {
            // Composing expression: Row(Modifier.fillMaxWidth().clickable{...}.padding(...), ...)
            Row(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = remember { NavigationResetAction(searching, expanded, 12) })
                            .padding(horizontal = 10.dp, vertical = 11.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Because fillMaxWidth comes before clickable on the enclosing Row, the whole
                // width of the item is the tap target, not just this label.
                Text(text = "\ud83d\udd0d BUSCAR", color = (VivoScreenKt.colorBackground), style = MaterialTheme.typography.labelSmall)
            }
        }
        // This sits outside the if/else, so the outline-colored divider appears under the item in
        // both states.
        HorizontalDivider(color = (VivoScreenKt.colorOutline))
    }
}
