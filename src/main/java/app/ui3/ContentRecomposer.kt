/*
 * Holds the arguments for one MobileRecommendationsContent call and emits that call when invoked
 * from composition, so the whole call can be passed around as a single object.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.VodSelectHandler

internal class ContentRecomposer(
    private val modifier: Modifier,
    private val selectedIndex: Int,
    private val enabled: Boolean,
    private val label: String,
    private val selectHandler: VodSelectHandler,
    private val secondHandler: VodSelectHandler,
    private val action: ComposeAction,
    private val session: ProfileHomeViewModel,
) {
    @Composable
    operator fun invoke() {
        // Names change on the way through: selectedIndex becomes refreshKey, enabled becomes
        // fileExists and label becomes profileId.
        MobileRecommendationsContent(
            modifier = modifier,
            refreshKey = selectedIndex,
            fileExists = enabled,
            profileId = label,
            onOpenMovie = selectHandler,
            onOpenSeries = secondHandler,
            onSeeAllContinue = action,
            sessionManager = session
        )
    }
}
