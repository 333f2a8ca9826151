/*
 * Runs a timed switch to the recommendations section: it raises alpha to 1, changes the section,
 * drops alpha back to 0 and then requests focus on that section.
 */
package app.ui3

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui3.HomeSection as TvHomeSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RecommendationsFocusAction(
    private val focusRequesters: Map<TvHomeSection, FocusRequester>,
    private val alpha: MutableFloatState,
    private val section: MutableState<TvHomeSection>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        alpha.floatValue = 1f
        // The three delays add up to 500 ms between the start and the focus request.
        delay(370L)
        section.value = TvHomeSection.RECOMMENDATIONS
        delay(50L)
        alpha.floatValue = 0f
        delay(80L)
        try {
            // A section with no requester in the map skips the call, and any exception from
            // requestFocus is swallowed.
            focusRequesters[TvHomeSection.RECOMMENDATIONS]?.requestFocus()
        } catch (_: Exception) {}
    }
}
