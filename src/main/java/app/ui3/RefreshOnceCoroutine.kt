/*
 * Suspends while downloadApk runs, forwarding the context, dialog, progress and visible-text
 * states and token unchanged.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

suspend fun refreshOnceCoroutine(
    context: Context,
    dialogState: MutableState<DownloadState>,
    progressState: MutableFloatState,
    visibleState: MutableState<String>,
    token: String
) {
    downloadApk(context, dialogState, progressState, visibleState, token)
}
