package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * For a match launched from Deportes, a playback error shows the match artwork (launchImage)
 * instead of the error text.
 */
class ExternalStreamEffect(
    private val hasLaunchStream: Boolean,
    private val launchImage: String?,
    private val errorTextState: MutableState<String?>,
    private val errorDismissedState: MutableState<Boolean>,
    private val artworkState: MutableState<MediaArtwork?>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!hasLaunchStream || launchImage == null) return
        artworkState.value = if (errorTextState.value != null) MediaArtwork(launchImage) else null
    }
}
