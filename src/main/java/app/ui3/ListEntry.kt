package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One row of a plain entry list (ItemsLambda kinds 0 and 1). */
data class ListEntry(val id: String, val label: String)

/** The entries marked by the user and the one currently selected. */
class EntryListState(val markedEntries: Set<String>, val selection: String?)

/**
 * Draws [entry], checked when its id is in [markedEntries] and highlighted when it is the
 * [selection]; a click hands (entry, marked, selected) to [onAction].
 */
@Composable
fun EntryRow(entry: ListEntry, markedEntries: Set<String>, selection: String?, onAction: (Any?, Any?, Any?) -> Unit) {
    val marked = entry.id in markedEntries
    val selected = entry.id == selection
    Text(
        text = (if (marked) "✓ " else "") + entry.label,
        color = if (selected) Color.White else Color(0xFFCCCCCC),
        fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth()
            .background(if (selected) colorAccent.copy(alpha = 0.2f) else Color.Transparent)
            .clickable { onAction(entry, marked, selected) }
            .padding(horizontal = 12.dp, vertical = 8.dp)
    )
}
