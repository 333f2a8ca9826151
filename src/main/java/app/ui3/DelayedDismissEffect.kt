package app.ui3

import androidx.mediarouter.media.MediaRouter
import kotlinx.coroutines.delay

// Tras 6 s descarta el elemento pendiente
suspend fun DelayedDismissEffect(repo: MediaRouter, pending: EmptyPlaceholder) {
    // If the calling coroutine is cancelled within six seconds, nothing is dismissed.
    delay(6000)
    repo.removeCallback(pending)
}
