package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlaybackTitleWatcher(
    val titleState: MutableState<String>,
    val onTitleChanged: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val title = titleState.value
        // Reports the value once it reaches four characters, after a short pause.
        if (title.length == 4) {
            delay(80L)
            // The state is read again after the delay, so the reported value can differ from the
            // four-character one.
            onTitleChanged(titleState.value)
        }
    }
}
