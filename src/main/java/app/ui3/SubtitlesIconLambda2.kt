/*
 * Composable that draws the filled subtitles icon in white with "Subtítulos" as its accessibility
 * description, for use as a slot lambda that takes no arguments.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class SubtitlesIconLambda2 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.Subtitles,
            contentDescription = "Subtítulos",
            tint = Color.White
        )
    }
}
