package app.ui3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Back from the match grid: closes the grid focus flag and sends focus back to the chip of the
 * selected league (the finished chip for "__FINALIZADOS__", the first chip when none is selected
 * or the league has no requester).
 */
class FocusRouting(
    private val firstRequester: FocusRequester,
    private val finishedRequester: FocusRequester,
    private val leagueRequesters: Map<String, FocusRequester>,
    private val scope: BoxScope,
    private val gridFocused: MutableState<Boolean>,
    private val selectedLeague: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        gridFocused.value = false
        val league = selectedLeague.value
        val target = when {
            league == null -> firstRequester
            league == "__FINALIZADOS__" -> finishedRequester
            else -> leagueRequesters[league] ?: firstRequester
        }
        // An unattached requester throws; the back press then only clears the flag.
        runCatching { target.requestFocus() }
    }
}
