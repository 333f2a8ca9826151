/*
 * Plays a trailer inside a black box covering most of the screen, in one of three states: an error
 * message with a close action when loadFailed is set, a spinner while trailerUrl is still null,
 * and otherwise an ExoPlayer shown through a PlayerView. The caller fills trailerUrl or sets
 * loadFailed. The player is built only once the URL exists and is released when it leaves
 * composition.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.media3.exoplayer.DefaultRenderersFactory

@UnstableApi
@Composable
fun TrailerDialog(trailerUrl: MutableState<String?>, loadFailed: MutableState<Boolean>, onClose: () -> Unit) {
    Box(modifier = Modifier
        .fillMaxWidth(0.88f)
        .fillMaxHeight(0.78f)
        .padding(16.dp)
        .background(Color.Black), contentAlignment = Alignment.TopStart) {
        if (loadFailed.value) { Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "No se pudo cargar el trailer", color = Color.White, fontSize = 15.sp)
            Spacer(modifier = Modifier.height(12.dp))
            // In the error state this is the only way out; it calls onClose.
            Text(text = "Cerrar", modifier = Modifier.focusable().clickable { onClose() }, color = Color(0xFFE50914), fontSize = 14.sp)
        }
        }
        } else {
            if (trailerUrl.value == null) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color.White)
                }
            } else {
                val context = LocalContext.current
                // The player is created once and kept for the lifetime of the dialog
                val exoPlayer = remember {
                    // The !! holds because this branch runs only when trailerUrl is non-null;
                    // since remember has no key, a later change to the URL does not rebuild the
                    // player.
                    ExoPlayer.Builder(context).setRenderersFactory(FfmpegRenderersFactory(DefaultRenderersFactory(context), 1)).build().apply { setMediaItem(MediaItem.fromUri(trailerUrl.value!!))
                    prepare()
                    playWhenReady = true
                    addListener(CompletionListener(onClose)) }
                }
                // Releases the player when the dialog or this branch leaves composition, freeing
                // its decoders and resources.
                DisposableEffect(key1 = exoPlayer) { onDispose { exoPlayer.release() } }
                // Wraps the remembered player in a classic Android view; the factory runs once, so
                // recompositions keep the same view.
                AndroidView(factory = { ctx -> PlayerView(context).apply { player = exoPlayer
                    useController = true
                    // Keeps the display awake while this view is attached.
                    keepScreenOn = true
                    resizeMode = 0 } }, modifier = Modifier.fillMaxSize())
            }
        }
    }
}
