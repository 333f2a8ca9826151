/*
 * Holds no state of its own. Each call reads only state.isFocused and writes the caller's Boolean
 * state, so one instance can be passed directly wherever a (FocusState) -> Unit focus callback is
 * expected.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Callback for Compose focus changes: keeps [focusedState] in step with the
 * current focus and calls [onFocused] whenever focus is gained. [kind] picks
 * one of two equivalent forms of that update.
 */
internal class FocusChangeHandler(
    private val onFocused: () -> Unit,
    private val focusedState: MutableState<Boolean>,
    private val kind: Int,
) : (FocusState) -> Unit {

    /**
     * All four named kinds reach an explicit if/else branch, and any other value uses the else
     * form, with the same result.
     */
    companion object {
        const val KIND_SIMPLE = 0
        const val KIND_ON_FOCUS = 1
        const val KIND_VOD_TILE = 2
        const val KIND_VOD_TILE_BACK = 3
    }

    override fun invoke(state: FocusState) {
        when (kind) {
            KIND_SIMPLE -> {
                if (state.isFocused) {
                    // The state is set before onFocused runs, so the callback already sees it as
                    // true. onFocused fires on every call with a focused state, not only on a
                    // change.
                    focusedState.value = true
                    onFocused()
                } else {
                    focusedState.value = false
                }
            }
            KIND_ON_FOCUS -> {
                if (state.isFocused) {
                    focusedState.value = true
                    onFocused()
                } else {
                    focusedState.value = false
                }
            }
            KIND_VOD_TILE, KIND_VOD_TILE_BACK -> {
                if (state.isFocused) {
                    focusedState.value = true
                    onFocused()
                } else {
                    focusedState.value = false
                }
            }
            else -> {
                // This form has the same effect as the if/else branches above.
                focusedState.value = state.isFocused
                if (state.isFocused) onFocused()
            }
        }
    }
}
