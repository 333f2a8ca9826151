/*
 * Draws a heart icon whose look follows a Boolean state: filled and red when true, outlined and
 * gray when false. Reading the state's value here makes the icon redraw when it changes, while the
 * content description stays the same in both cases.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
internal fun FavoriteIconComposable(isFavoriteState: MutableState<Boolean>) {
    val icon: ImageVector =
        if (isFavoriteState.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder
    
    val desc = "Favorito"
    
    val tint: Color =
        if (isFavoriteState.value) Color.Red else Color.Gray
    
    Icon(
        imageVector = icon,
        contentDescription = desc,
        tint = tint
    )
}
