/*
 * Draws a full-width card with 20 dp rounded corners on a dark fill and hands its body to
 * SeasonCardContent. The selected-season state, the player and the focused-season state are passed
 * through unchanged. The card itself reads none of them.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer

class SeriesCardLambda(
    private val selectedSeason: MutableState<Int>,
    private val player: ExoPlayer,
    private val focusedSeason: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // The content lambda captures the three fields. Any state reads happen inside
        // SeasonCardContent, not at this level.
        Card(
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFF1C1C1E)),
            modifier = Modifier.fillMaxWidth(),
            content = {
                SeasonCardContent(
                    selectedSeason,
                    player,
                    focusedSeason,
                )
            }
        )
    }
}
