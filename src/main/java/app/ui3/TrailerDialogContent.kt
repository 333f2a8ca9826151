/*
 * Shows a trailer inside a rounded black panel: an error text when loading failed, a spinner while
 * no URL is known, otherwise a dedicated ExoPlayer playing that URL. The player is created when
 * the playing branch first composes. It registers onFinished through PlaybackEndListener and is
 * released when that branch leaves composition.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.DisposableEffect
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.media3.exoplayer.DefaultRenderersFactory

class TrailerDialogContent(
    private val trailerFailed: MutableState<Boolean>,
    private val trailerUrl: MutableState<String?>,
    private val onFinished: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The panel takes 88% of the available width and 78% of the height.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.88f)
                .fillMaxHeight(0.78f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // Branch order decides precedence: a failure shows the message even when a URL is also
            // set.
            when {
                trailerFailed.value -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("No se pudo cargar el trailer", color = Color.White, fontSize = 15.sp)
                    }
                }
                trailerUrl.value == null -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color.White)
                    }
                }
                else -> {
                    val ctx = LocalContext.current
                    // remember keeps one player for as long as this branch stays composed. The URL
                    // is read only when the player is built.
                    val trailerPlayer = remember {
                        ExoPlayer.Builder(ctx)
                            .setRenderersFactory(FfmpegRenderersFactory(DefaultRenderersFactory(ctx), 1))
                            .build().apply {
                                // The non-null assertion relies on the branch condition above
                                // having excluded a null URL.
                                setMediaItem(MediaItem.fromUri(trailerUrl.value!!))
                                prepare()
                                playWhenReady = true
                                addListener(PlaybackEndListener(onFinished))
                            }
                    }
                    // Releases the player when this branch leaves composition, for example when
                    // trailerFailed turns true or the dialog content is removed.
                    DisposableEffect(trailerPlayer) { onDispose { trailerPlayer.release() } }
                    AndroidView(factory = { PlayerViewFactory(trailerPlayer, 2)(it) as PlayerView }, modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}
