/*
 * Adapts many Compose callbacks to one-argument writes into a single MutableState, with kind
 * choosing how the argument is cast and what is stored. Most kinds copy a focus flag, Boolean or
 * String straight into the state. A few kinds react to image loading events, one mirrors an app
 * mode into KvStore and one fills a lazy list with genre chips. An argument of the wrong type for
 * the chosen kind ends in a ClassCastException from the cast.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import coil.compose.AsyncImagePainter
import app.ui3.HomeTab as CatalogEntry
import app.ui3.GenreChipItemContent
import app.ui3.genres
import com.zalnovia.data.AppMode

class StateUpdateHandler(
    val state: MutableState<Any?>,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 ignores its argument and resets the state to AppState.MAIN.
                state.value = AppState.MAIN
            }
            1 -> {
                val mode = p1 as AppMode
                state.value = mode
                // The mode name is mirrored into KvStore under app_mode; a null name removes that
                // key instead of encoding a value.
                val name = mode.name
                if (name == null) {
                    KvStore.store.remove("app_mode")
                } else {
                    KvStore.store.encode("app_mode", name)
                }
            }
            2 -> {
                val item = p1 as CatalogEntry
                state.value = item
            }
            3 -> {
                val focused = (p1 as FocusState).hasFocus
                state.value = focused
            }
            4, 5 -> {
                val it = p1 as AsyncImagePainter.State
                // Only latches the flag on; other events leave it unchanged
                if (it is AsyncImagePainter.State.Error) {
                    state.value = true
                }
            }
            6 -> {
                val stateIsOpen = (p1 as FocusState).hasFocus
                state.value = stateIsOpen
            }
            7 -> {
                val entry = p1 as LazyListScope
                // Adds one list item per entry in genres, each drawn by GenreChipItemContent with
                // this state used as a String state, e.g. five genres give five chips.
                entry.items(genres.size, itemContent = GenreChipItemContent(state as MutableState<String>))
            }
            8, 9, 10, 11 -> {
                val it = p1 as AsyncImagePainter.State
                // Unlike kinds 4 and 5, any event that is not a Success resets the state to
                // false.
                state.value = it is AsyncImagePainter.State.Success
            }
            12 -> {
                val it = p1 as String
                state.value = it
            }
            13 -> {
                val focused = (p1 as FocusState).hasFocus
                state.value = focused
            }
            14 -> {
                // Kinds 14 to 17 store the Boolean unchanged, so the state follows the caller's
                // value exactly.
                val v = p1 as Boolean
                state.value = v
            }
            // Kind 18 is out of numeric order but behaves like the other focus kinds.
            18 -> {
                val focused = (p1 as FocusState).hasFocus
                state.value = focused
            }
            15 -> {
                val value = p1 as Boolean
                state.value = value
            }
            16 -> {
                val value = p1 as Boolean
                state.value = value
            }
            17 -> {
                val value = p1 as Boolean
                state.value = value
            }
            20 -> {
                val focused = (p1 as FocusState).hasFocus
                state.value = focused
            }
            21 -> {
                val focused = (p1 as FocusState).hasFocus
                state.value = focused
            }
            22 -> {
                val focused = (p1 as FocusState).hasFocus
                state.value = focused
            }
            23 -> {
                val focused = (p1 as FocusState).hasFocus
                state.value = focused
            }
            24 -> {
                val focused = (p1 as FocusState).hasFocus
                state.value = focused
            }
            25 -> {
                val it = p1 as String
                state.value = it
            }
            26 -> {
                val it = p1 as String
                state.value = it
            }
            27 -> {
                val it = p1 as String
                state.value = it
            }
            28 -> {
                val it = p1 as String
                state.value = it
            }
            19 -> {
                val it = p1 as String
                state.value = it
            }
            else -> {
                // Any kind not matched above, such as 29 or a negative value, expects a String and
                // stores it.
                val it = p1 as String
                state.value = it
            }
        }
        return Unit
    }
}
