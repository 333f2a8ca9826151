/*
 * Draws an activity section inside a column scope: a bold, slightly translucent "Mi Actividad"
 * label, a faint divider, then a focusable row showing "Historial y favoritos" with an arrow, with
 * contentLambda passed through to TvFocusableRow.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.ActivityCardContent(contentLambda : () -> Unit) {
    Column(modifier = Modifier
        .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "Mi Actividad",
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold,
            color = Color.White.copy(0.9f),
            modifier = Modifier.padding(bottom = 8.dp)
        )
        // Alpha 0.05 keeps the divider barely visible against the background, and the bottom
        // padding separates it from the row below.
        HorizontalDivider(
            color = Color.White.copy(0.05f),
            modifier = Modifier.padding(bottom = 6.dp)
        )
        // contentLambda is not called here; it goes to TvFocusableRow together with the label and
        // arrow content.
        TvFocusableRow(contentLambda) {
            Text("Historial y favoritos", modifier = Modifier.weight(1f), color = Color.White, fontSize = 13.sp)
            Text("→", color = Color.Gray)
        }
    }
}
