/*
 * Draws the "all profiles" entry of a lazy list. It is highlighted when the selected profile holds
 * the "__all__" marker. A tap runs a ResetFilterAction built from the caller's states and the
 * value 1. A divider follows the entry.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.ui2.ResetFilterAction

@Composable
fun LazyItemScope.AllProfilesItem(
    selectedProfile: MutableState<String>,
    profilesState: MutableState<List<Any>>,
    sessionCountState: MutableState<Int>,
    expandedState: MutableState<Boolean>,
    visibleState: MutableState<Int>
) {
    // "__all__" is the selection value that marks this entry as chosen; any other value draws it
    // unselected.
    val visibleToString2 = selectedProfile.value == "__all__"

    // remember with no keys builds the handler once for this item's lifetime. It holds the
    // MutableState objects passed on first composition, and reads their current values whenever it
    // runs.
    val handler: () -> Unit = remember {
        ResetFilterAction(profilesState, sessionCountState, selectedProfile, expandedState, visibleState, 1)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (visibleToString2) selectedRowBackground else Color.Transparent)
            .clickable(onClick = handler)
            .padding(horizontal = 10.dp, vertical = 11.dp)
    ) {
        Text(
            "\ud83d\udccb TODOS",
            color = if (visibleToString2) selectedTextColor else unselectedTextColor,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }

    // The divider is drawn below the row in both the selected and unselected cases.
    HorizontalDivider(color = dividerColor)
}
