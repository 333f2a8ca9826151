/*
 * Draws one icon that shows a green check when selected is true and a white edit pencil when it is
 * false, with the same content description in both states.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ProfileIconLambda(
    val selected: Boolean,
) : @Composable () -> Unit {
        @Composable
    override fun invoke() {
        Icon(
            imageVector = if ((selected)) Icons.Filled.Check else Icons.Filled.Edit,
            contentDescription = "Administrar",
            tint = if ((selected)) Color.Green else Color.White,
        )
    }
}
