package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui3.HomeSection as HomeTab
import kotlinx.coroutines.delay

/**
 * Turns the loader on, switches tab after 370 ms, turns the loader off, then focuses 80 ms later.
 * Focus failures are ignored.
 */
internal suspend fun focusRecommendationsSequence(
    onLoading: (Float) -> Unit,
    focusRequesters: Map<HomeTab, FocusRequester>,
    tabState: MutableState<HomeTab>
) {
    onLoading(1f)
    delay(370)
    tabState.value = HomeTab.RECOMMENDATIONS
    delay(50)
    onLoading(0f)
    delay(80)
    try { focusRequesters[HomeTab.RECOMMENDATIONS]?.requestFocus() } catch (_: Exception) {}
}
