package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Covers a movie or episode player while [title] plays on a Roku or a Chromecast: [status] ("Reproduciendo en
 * Roku", "Reproduciendo en Chromecast") and the "Detener transmisión" button that runs [onStop]. Taps stop here,
 * so the player's buttons underneath don't take them.
 */
@Composable
internal fun BoxScope.CastingOverlay(title: String, status: String, onStop: () -> Unit) {
    val stopFocus = remember { FocusRequester() }
    Column(
        modifier = Modifier.matchParentSize().background(Color.Black).pointerInput(Unit) { detectTapGestures { } },
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, color = Color.White, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
        Text(status, color = Color.White.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
        OutlinedButton(onClick = onStop, modifier = Modifier.focusRequester(stopFocus)) { Text("Detener transmisión") }
    }
    // On a TV the D-pad starts on the stop button.
    LaunchedEffect(Unit) { stopFocus.requestFocus() }
}
