/*
 * Renders a vertically scrolling list of radio-button rows from key/label pairs, marking the row
 * whose key equals selection.value. Each whole row is the tap target: taps go to
 * TimezoneSelectAction, built with both shared states and that row's key. The mark is read from
 * selection.value on each recomposition.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RadioOptionsList(
    items: List<Pair<String, String>>,
    selection: MutableState<String?>,
    selectionHolder: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows are matched by key, not label, so duplicate keys would mark every row sharing the
        // selected key.
        for (entry in items) {
            val key = entry.first
            val label = entry.second
            // Because clickable comes before padding, taps on the padded area also count.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = TimezoneSelectAction(1, selection, selectionHolder, key))
                    .padding(horizontal = 4.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A null onClick makes the button non-interactive, so only the Row's clickable
                // handles the tap and each row has one handler.
                RadioButton(
                    selected = selection.value == key,
                    onClick = null,
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = label, color = Color.White)
            }
        }
    }
}
