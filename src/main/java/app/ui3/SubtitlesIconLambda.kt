/*
 * Draws the white subtitles icon with a Spanish accessibility label.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class SubtitlesIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Subtitles,
            contentDescription = "Subtítulos",
            tint = Color.White,
        )
    }

    companion object {
        /**
         * The icon holds no state, so one shared instance serves every caller.
         */
        internal val instance = SubtitlesIconLambda()
    }
}
