/*
 * Draws the body of a trailer dialog as a composable function object. A full-width black box holds
 * one of three 16:9 panels, chosen from the loading flag and error message fixed at construction,
 * with a close button on top. The caller supplies the player, state and dismiss callback, so the
 * panel only changes when the caller builds the content again with new values.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import android.view.View
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer

class TrailerDialogContent2(
    private val onDismiss: () -> Unit,
    private val errorMsg: String?,
    private val trailerPlayer: ExoPlayer,
    private val isLoading: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            // The player shows once loading ended without an error.
            if (!isLoading && errorMsg == null) {
                // Wraps the platform view built by PlayerViewFactory with argument 6. AndroidView
                // runs the factory lambda only when the view is first created, so a later change
                // to trailerPlayer does not reach a view that already exists.
                AndroidView(
                    factory = { PlayerViewFactory(trailerPlayer, 6)(it) as View },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f),
                )
            } else if (errorMsg != null) {
                // Any non-null error message selects this panel, even while isLoading is still
                // true. The message itself is not displayed, only a fixed Spanish notice.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "No se pudo cargar el trailer",
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
            } else {
                // Reached only while loading with no error. The spinner sits centered in the same
                // 16:9 space, so the dialog keeps its height as it moves between states.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = Color.White)
                }
            }
            // Declared last, so it draws above whichever panel is shown. It is aligned to the top
            // end despite the box's TopStart default.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp),
                content = { Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White) },
            )
        }
    }
}
