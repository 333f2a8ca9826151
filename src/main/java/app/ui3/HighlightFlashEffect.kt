package app.ui3

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

// Shows the highlight, runs the action after a short pause, then clears the highlight.
internal suspend fun highlightFlashEffect(onTrigger: () -> Unit, flashAlpha: MutableFloatState) {
    flashAlpha.floatValue = 1f
    delay(160L)
    // The action runs while the highlight is still shown, 160 ms in.
    onTrigger()
    delay(50L)
    flashAlpha.floatValue = 0f
}
