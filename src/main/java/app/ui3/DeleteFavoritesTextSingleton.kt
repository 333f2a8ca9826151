/*
 * Holds a composable that shows the fixed remove-from-favorites question as white text.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private object DeleteFavoritesTextSingleton {
    @Composable fun DeleteFavoritesText() = Text("¿Eliminar de favoritos?", color = Color.White)
}
