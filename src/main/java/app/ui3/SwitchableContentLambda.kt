/*
 * Wraps one of two button composables behind a single invoke. Variant 0 renders TvDialogButton
 * with a String label and a plain click callback. Variant 1 renders TvFocusableButton with a
 * SessionClearAction and composable content.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui2.SessionClearAction

// Two composable wrappers, variant switches underlying function
internal class SwitchableContentLambda private constructor(
    private val variant: Int,
    private val content: Any,
    private val modifier: Modifier,
    private val timeout: Long,
    private val body: Any
) {
    /**
     * changedFlags is not stored; timeout is later turned into the button Color.
     */
    constructor(content: String, timeout: Long, modifier: Modifier, body: () -> Unit, changedFlags: Int) : this(0, content, modifier, timeout, body)
    /**
     * The private primary constructor is reached only through these two, so each variant is paired
     * with matching types.
     */
    constructor(content: SessionClearAction, modifier: Modifier, timeout: Long, body: @Composable () -> Unit, changedFlags: Int) : this(1, content, modifier, timeout, body)

    @Composable
    operator fun invoke() = when (variant) {
        // The casts depend on that pairing; timeout's bits become the color via toULong.
        0 -> TvDialogButton(content as String, Color(timeout.toULong()), modifier, body as () -> Unit)
        else -> TvFocusableButton(content as SessionClearAction, modifier, Color(timeout.toULong())) { (body as @Composable () -> Unit)() }
    }
}
