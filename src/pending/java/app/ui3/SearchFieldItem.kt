/*
 * Renders a list-row search bar that switches between a focusable "BUSCAR" button and an inline
 * text field, driven by the shared searchActive state. While inactive, the row takes focus through
 * searchFocusRequester, GridItemHandler receives focus changes along with the hover flag, and
 * SearchKeyHandler receives key events. While active, those modifiers are dropped and edits go
 * through UiCallback into searchText. Active state, highlight, key focus and selectedIndex are
 * shared with the caller, so other list items see the same values.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp

/**
 * Barra de búsqueda.
 * En vista normal: ícono lupa + "BUSCAR"
 * En búsqueda activa: ícono + BasicTextField para escribir consulta.
 */
@Composable
fun LazyItemScope.SearchFieldItem(
    searchFocusRequester: FocusRequester,
    searchActive: MutableState<Boolean>,
    highlighted: MutableState<Boolean>,
    selectedIndex: MutableIntState,
    keyFocused: MutableState<Boolean>,
    textFieldFocusRequester: FocusRequester,
    searchText: MutableState<String>
) {
    // Local hover flag, passed to GridItemHandler; it drives the background, the border and the
    // label color.
    val hovered = remember { mutableStateOf(false) }
    
    // Active search is checked first, so an active field keeps colorSelected even while hovered.
    val bgColor = when {
        searchActive.value -> colorSelected
        hovered.value -> colorAccent
        else -> Color.Transparent
    }

    // The modifier chain binds to the else branch only; remember without keys keeps the first
    // handler instances for the life of this item.
    val focusMod = if (searchActive.value) Modifier else Modifier
        .focusRequester(searchFocusRequester)
        .onFocusChanged(remember { GridItemHandler(searchFocusRequester, hovered, highlighted, selectedIndex) })
        .focusable()
        .onKeyEvent(remember { SearchKeyHandler(searchActive, keyFocused, selectedIndex) })
        
    // A red 1.5dp outline marks the hovered row only while it still shows the button.
    val borderMod = if (hovered.value && !searchActive.value) Modifier.border(1.5.dp, Color(0xFFE50914), RoundedCornerShape(4.dp)) else Modifier

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor)
            .then(focusMod)
            .then(borderMod)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (searchActive.value) {
            Icon(Icons.Filled.Search, null, tint = colorTextDim, modifier = Modifier.size(15.dp))
            Spacer(Modifier.width(8.dp))
            // onValueChange and decorationBox come from UiCallback and SearchFieldContent; the
            // field takes the row width left after the icon and spacer.
            BasicTextField(
                value = searchText.value,
                onValueChange = remember { UiCallback(9, searchText, selectedIndex) },
                textStyle = MaterialTheme.typography.labelMedium.copy(color = colorText),
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(textFieldFocusRequester),
                singleLine = true,
                decorationBox = SearchFieldContent(searchText, 4)
            )
        } else {
            Text(
                "🔍 BUSCAR",
                color = if (hovered.value) colorTextDim else colorTextMuted,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
    // The divider sits outside the Row, so it is drawn below the bar in both states.
    HorizontalDivider(color = colorDivider)
}
