/*
 * Lays out a row with a white catalog-refresh label and a gray refresh symbol.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.TvRefreshRowContent() {
    // weight(1f) gives the label all spare row width, which pushes the symbol to the row's end.
    Text(text = "Actualizar catálogo", modifier = Modifier.weight(1f), color = Color.White, fontSize = 13.sp)
    Text(text = "↺", color = Color.Gray)
}
