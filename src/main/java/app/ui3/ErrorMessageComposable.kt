/*
 * Shows a fixed error text as a lazy list item. The LazyItemScope receiver means it can only be
 * called inside such an item block.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Mensaje de error mostrado cuando no se pudo cargar la información.
 */
@Composable
internal fun LazyItemScope.ErrorMessageComposable() {
    // Padding is 16 dp on every side, and the color follows the theme's error role.
    Text(
        text = "No se pudo cargar la información.",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.error
    )
}
