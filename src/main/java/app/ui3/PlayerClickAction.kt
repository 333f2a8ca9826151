/*
 * Handles a press of the play button. A flag fixed at construction decides between two paths: a
 * Roku cast launched in a coroutine, or local playback on the given ExoPlayer. Every input is
 * captured when the object is built, but the MutableState fields are read only when invoke runs.
 * Implementing Function0 lets an instance be passed wherever a no-argument click callback is
 * expected.
 */
package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.WatchStateDto
import kotlinx.coroutines.launch

/** Acción del botón de reproducir: envía a Roku o inicia la reproducción local. */
internal class PlayerClickAction(
    private val castToRoku: Boolean,
    private val context: android.content.Context,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val profileId: String,
    private val title: String,
    private val subtitle: String,
    private val imageUrl: String,
    private val item: CatalogItem,
    private val watchState: androidx.compose.runtime.MutableState<com.zalnovia.xtream.XtreamVodInfo?>,
    private val resumeState: androidx.compose.runtime.MutableState<WatchStateDto?>,
    private val streamUrl: String,
    private val player: androidx.media3.exoplayer.ExoPlayer,
    private val playerVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    private val bufferingState: androidx.compose.runtime.MutableState<Boolean>,
    private val playbackErrorState: androidx.compose.runtime.MutableState<Pair<String, Long>?>,
) : kotlin.jvm.internal.Lambda<Unit>(0), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        if (castToRoku) {
            // The toast is shown before the launch, so it appears even if the cast fails later.
            android.widget.Toast.makeText(context, "Enviando a Roku...", android.widget.Toast.LENGTH_SHORT).show()
            // The cast runs inside scope, so invoke returns at once, and cancelling scope cancels
            // the cast.
            scope.launch {
                app.ui3.RokuCastLaunchAction(
                    profileId,
                    title,
                    subtitle,
                    imageUrl,
                    item,
                    watchState,
                    resumeState,
                    streamUrl,
                ).invoke()
            }
        } else {
            // With no saved watch state, playback starts at 0. A saved positionMs of 90000 resumes
            // 90 seconds in.
            val startPosition = resumeState.value?.positionMs ?: 0L
            startVodPlayback(
                scope,
                watchState,
                item,
                player,
                playerVisibleState,
                context,
                bufferingState,
                playbackErrorState,
                startPosition,
            )
        }
    }
}
