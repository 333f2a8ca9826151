/*
 * Writes its captured string into the given state each time it is invoked.
 */
package app.ui3

import androidx.compose.runtime.MutableState

class StateSetter(
    private val value: String,
    private val state: MutableState<String>,
    val type: Int
) : () -> Unit {

    override fun invoke() {
        state.value = value
    }
}
