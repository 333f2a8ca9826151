/*
 * Builds a click handler that leaves fullscreen through exitFullscreen while the controls flag is
 * set, and otherwise calls onBack.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState

fun clickAction(
    onBack: () -> Unit,
    isControlVisibleState: MutableState<Boolean>,
    context: Context,
): () -> Unit = {
                    if (isControlVisibleState.value) {
                    exitFullscreen(context, isControlVisibleState)
                    } else {
onBack()
                    }
                    }
