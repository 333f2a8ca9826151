/*
 * Provides one shared composable that draws the FilterList icon at 22 dp with a fixed ARGB tint
 * and the "Filtrar" content description for accessibility services. Because it lives in an object,
 * every caller reuses the same lambda instance.
 */
package app.ui3

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object FilterIconContent {
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.FilterList,
            contentDescription = "Filtrar",
            modifier = Modifier.size(22.dp),
            tint = Color(0xFF00E5C8)
        )
    }
}
