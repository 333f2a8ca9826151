/*
 * Wraps two composable screens behind one no-argument composable function, choosing which one to
 * call from the stored kind code. The untyped value and callback are cast to the types the chosen
 * screen needs, and a mismatch throws ClassCastException.
 */
package app.ui3

import androidx.compose.runtime.Composable

import app.ui2.LoginCallback
import com.zalnovia.data.AppMode

/**
 * kind 0 calls SmallFilterChip; any other value calls LoginScreen.
 */
class ActionLambda2(private val value: Any?, private val flag: Boolean, private val callback: Any?, private val flags: Int, private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> SmallFilterChip(
                value as String,
                flag,
                callback as ComposeAction
            )
            else -> LoginScreen(
                value as AppMode,
                flag,
                callback as LoginCallback
            )
        }
    }
}
