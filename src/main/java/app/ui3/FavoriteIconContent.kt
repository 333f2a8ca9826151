/*
 * Both the shape and the tint are read from the caller's state during composition, so the icon
 * recomposes whenever that state changes.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

// Heart icon: filled and red when favorite, outlined and gray when not.
@Composable
fun FavoriteIconContent(isFavoriteState: MutableState<Boolean>) {
    // The content description is the same in both states, so screen readers do not announce
    // whether the item is a favourite.
    Icon(
        imageVector = if (isFavoriteState.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
        contentDescription = "Favorito",
        tint = if (isFavoriteState.value) Color.Red else Color.Gray,
    )
}
