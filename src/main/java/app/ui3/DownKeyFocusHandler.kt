/*
 * Moves focus on a down-arrow press, choosing the target from a shared selection flag: primary
 * when TvHomeRows reads it as true, secondary otherwise. Instances serve directly as (KeyEvent) ->
 * Boolean handlers.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DownKeyFocusHandler(
    private val selectionState: MutableState<Boolean>,
    private val primaryRequester: FocusRequester,
    private val secondaryRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean {
        // Key-up events and every other key return false, leaving them unconsumed.
        if (event.type != KeyEventType.KeyDown || event.key != Key.DirectionDown) {
            return false
        }
        if (TvHomeRows.readFlag(selectionState)) {
            runCatching {
                primaryRequester.requestFocus()
            }
        } else {
            runCatching {
                secondaryRequester.requestFocus()
            }
        }
        // A down press counts as consumed even when requestFocus throws, because runCatching
        // swallows the failure.
        return true
    }
}
