/*
 * A focus-change callback for one list item. It copies whether the item is focused into
 * focusedFlag, and records itemIndex in focusedIndex only when focus is gained, so losing focus
 * leaves the last index in place.
 */
package app.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusStateHandler(
    private val itemIndex: Int,
    private val focusedFlag: MutableState<Boolean>,
    private val focusedIndex: MutableIntState,
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        focusedFlag.value = focusState.isFocused
        if (focusState.isFocused) {
            focusedIndex.intValue = itemIndex
        }
    }
}
