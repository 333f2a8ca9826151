package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

suspend fun refreshOnceCoroutine(
    context: Context,
    dialogState: MutableState<Boolean>,
    progressState: MutableFloatState,
    visibleState: MutableState<Boolean>,
    token: String
) {
    // Suspends until downloadApk returns; the states and the token pass through unchanged.
    UpdateDialogHelper.downloadApk(context, dialogState, progressState, visibleState, token)
}
