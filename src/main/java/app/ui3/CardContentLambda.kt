/*
 * Wraps the quality options in a rounded, dark Material 3 card and passes the focus state, focus
 * requester, player and selection flag unchanged to QualityOptionsContent, which renders the
 * card's body.
 */
package app.ui3

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

// Card of fixed width holding the quality options
@Composable
internal fun CardContentLambda(
    focusState: State<List<Triple<Tracks.Group, Int, String>>>,
    focusRequester: FocusRequester,
    player: ExoPlayer,
    selectedState: MutableState<Boolean>,
) {
    // The 280 dp width keeps the card from resizing with its parent, and the container color
    // replaces the theme's default card color.
    Card(
        modifier = Modifier.width(280.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF1C1C1E)),
    ) {
        QualityOptionsContent(focusState, focusRequester, player, selectedState)
    }
}
