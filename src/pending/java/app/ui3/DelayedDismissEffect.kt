package app.ui3

import app.state.DismissRepository
import kotlinx.coroutines.delay

// Tras 6 s descarta el elemento pendiente
suspend fun DelayedDismissEffect(repo: DismissRepository, pending: EmptyPlaceholder) {
    // If the calling coroutine is cancelled within six seconds, nothing is dismissed.
    delay(6000)
    repo.dismiss(pending)
}
