package app.ui3

import androidx.compose.runtime.Composable

// Shows one of three composables taking a text and a callback, picked by kind.
@Composable
fun ComposeUpdateFunction(kind: Int, item: String, onDismiss: () -> Unit) {
    // Any kind other than 0 or 1, including negatives, shows the last dialog.
    when (kind) {
        0 -> EpisodeRowUi.TvTrailerDialog(item, onDismiss)
        1 -> showMobileTrailerDialog(item, onDismiss)
        else -> PlayerConstants.trailerDialog(item, onDismiss)
    }
}
