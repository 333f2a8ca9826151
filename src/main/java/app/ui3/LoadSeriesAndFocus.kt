/*
 * Suspending step that runs only when series info is present and the screen is neither loading nor
 * hidden. It loads the watch states for the series, then focuses the requester. The series id is
 * passed as the parent id, and selectedState is passed as the output state.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamSeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadSeriesAndFocus(
    private val requester: FocusRequester,
    private val loadingState: MutableState<Boolean>,
    private val hiddenState: MutableState<Boolean>,
    private val seriesState: MutableState<XtreamSeriesInfo?>,
    private val context: Context,
    private val seriesId: String,
    private val item: CatalogItem,
    private val selectedState: MutableState<List<com.zalnovia.data.WatchStateDto>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // If any one flag is set, or the series info is missing, the step ends at once, with no
        // load and no focus change. The flags are checked only here, not again after the load.
        if (
            loadingState.value ||
            hiddenState.value ||
            seriesState.value == null
        ) {
            return
        }

        // loadWatchStates runs on the IO dispatcher, and this call suspends until it finishes.
        // Focus is requested only after that, following a 150 ms wait. Focus failures are dropped.
        withContext(Dispatchers.IO) {
            loadWatchStates(
                context = context,
                parentId = seriesId,
                item = item,
                statesOut = selectedState
            )
        }

        delay(150)

        try {
            requester.requestFocus()
        } catch (ignored: Exception) {
        }
    }
}
