/*
 * Draws a white filled audio-track icon with the accessibility description "Audio". It takes no
 * parameters, so it can be dropped into any composable slot as is.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AudioIconLambda() {
    Icon(
        imageVector = Icons.Filled.Audiotrack,
        contentDescription = "Audio",
        tint = Color.White,
    )
}
