package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.zalnovia.data.AppMode

/**
 * kind 0 calls smallFilterChip; any other value calls loginScreen.
 */
class ActionLambda2(private val value: Any?, private val flag: Boolean, private val callback: Any?, private val flags: Int, private val kind: Int) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // value and callback are cast to that target's types, so a mismatched pair throws
        // ClassCastException.
        when (kind) {
            0 -> smallFilterChip(
                value as String,
                flag,
                callback as ComposeAction
            )
            else -> loginScreen(
                value as AppMode,
                flag,
                callback as LoginCallback
            )
        }
    }
}
