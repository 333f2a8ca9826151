package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Raises the progress, switches to [targetValue] after a short pause and then resets the progress. */
internal suspend fun flashAnimationCoroutine(
    onProgress: (Float) -> Unit,
    targetValue: HomeSection,
    valueState: MutableState<HomeSection?>,
) {
    onProgress(1f)
    // The value switches 250 ms after progress rises. Progress resets 50 ms later.
    delay(250L)
    valueState.value = targetValue
    delay(50L)
    onProgress(0f)
}
