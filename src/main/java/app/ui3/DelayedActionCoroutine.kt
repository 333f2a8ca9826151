package app.ui3

import androidx.compose.runtime.MutableState
import androidx.mediarouter.media.MediaRouter
import kotlinx.coroutines.delay

suspend fun delayedActionCoroutine(it: MediaRouter, target: EmptyPlaceholder, visible: MutableState<Boolean>) {
    // The handler runs after six seconds unless cancelled first.
    delay(6000L)
    it.removeCallback(target)
    // the value is read but not used
    visible.value
}
