/*
 * Writes one incoming callback value into a shared MutableState, with selector choosing how to
 * read the value: as text, as a focus flag from a FocusState or a Boolean, as a Float from any
 * Number, or as a character appended to a short code. The selector is fixed at construction, so
 * each instance handles one kind of callback. A value of the wrong type for that selector fails at
 * its cast.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class StateSetterLambda2(
    val state: MutableState<Any?>,
    val selector: Int,
) : Function1<Any?, Unit> {
        /**
         * Each branch casts p0 to the type its selector expects before writing state.
         */
        override fun invoke(p0: Any?) {
        when (selector) {
            0 -> {
                state.value = p0 as String
            }
            1 -> {
                state.value = p0 as String
            }
            2 -> {
                state.value = p0 as String
            }
            3 -> {
                // Only isFocused is kept from the FocusState, so state ends up holding a Boolean.
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            4 -> {
                state.value = p0 as String
            }
            5 -> {
                // Input longer than four characters is ignored and the old value stays, for
                // example "12345" leaves "1234" in place.
                if ((p0 as String).length <= 4) {
                    state.value = p0
                }
            }
            6 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            7 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            8 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            9 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            10 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            11 -> {
                state.value = p0 as String
            }
            12 -> {
                if ((p0 as String).length <= 4) {
                    state.value = p0
                }
            }
            13 -> {
                // This branch receives the focus flag as a plain Boolean rather than a FocusState.
                val isFocused = p0 as Boolean
                state.value = isFocused
            }
            14 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            15 -> {
                // For selectors 15 and 16 the state is cast to a Boolean state and handed to
                // setFocusFlag instead of being assigned directly.
                val isFocused = p0 as Boolean
                (state as MutableState<Boolean>).setFocusFlag(isFocused)
            }
            16 -> {
                val isFocused = p0 as Boolean
                (state as MutableState<Boolean>).setFocusFlag(isFocused)
            }
            17 -> {
                state.value = p0 as String
            }
            18 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            19 -> {
                // Any Number is accepted and stored as Float, for example Int 3 becomes 3.0f and
                // Double 0.75 becomes 0.75f.
                state.value = (p0 as Number).toFloat()
            }
            20 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            21 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            22 -> {
                state.value = (p0 as Number).toFloat()
            }
            23 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            24 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            25 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            26 -> {
                val digit = p0 as String
                // Appends only while the current value is shorter than four characters
                if ((state.value as String).length < 4) {
                    // The existing state value must already be a String, because it is cast before
                    // its length is checked. For example "123" plus "4" gives "1234", after which
                    // further input is dropped.
                    state.value = (state.value as String) + digit
                }
            }
            27 -> {
                val digit = p0 as String
                if ((state.value as String).length < 4) {
                    state.value = (state.value as String) + digit
                }
            }
            28 -> {
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
            else -> {
                // Any selector outside 0 to 28 is handled as a FocusState callback.
                val hasFocus = (p0 as FocusState).isFocused
                state.value = hasFocus
            }
        }
    }
}
