package app.ui3

import androidx.compose.runtime.MutableState
import app.core.TargetHandler
import kotlinx.coroutines.delay

suspend fun delayedActionCoroutine(it: TargetHandler, target: EmptyPlaceholder, visible: MutableState<Boolean>) {
    // The handler runs after six seconds unless cancelled first.
    delay(6000L)
    it.handle(target)
    // the value is read but not used
    visible.value
}
