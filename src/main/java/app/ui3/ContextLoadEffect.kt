/*
 * Captures a context, the result, progress and error states, and a URL, so that a coroutine can
 * start downloadApk by calling this object. invoke suspends until downloadApk returns.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class ContextLoadEffect(
    private val context: Context,
    private val resultState: MutableState<DownloadState>,
    private val progressState: MutableFloatState,
    private val errorState: MutableState<String>,
    private val url: String,
) {
    suspend operator fun invoke() {
        downloadApk(context, resultState, progressState, errorState, url)
    }
}
