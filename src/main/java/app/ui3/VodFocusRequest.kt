/*
 * Requests focus only when loading has finished, no dialog is open and VOD info is present, after
 * a 100 ms pause. It is an extension on CoroutineScope, so it must be invoked with a scope as
 * receiver.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class VodFocusRequest(
        private val isLoading: MutableState<Boolean>,
        private val isDialogOpen: MutableState<Boolean>,
        private val vodInfo: MutableState<XtreamVodInfo?>,
        private val requester: FocusRequester
) {

    suspend operator fun CoroutineScope.invoke() {
        if (isLoading.value || isDialogOpen.value || vodInfo.value == null) {
            return
        }
        delay(100)
        // Any exception from the focus request is discarded here rather than passed to the
        // caller's coroutine.
        runCatching {
            requester.requestFocus()
        }
    }
}
