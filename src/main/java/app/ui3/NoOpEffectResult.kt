package app.ui3

import androidx.compose.runtime.DisposableEffectResult

/**
 * What a Cast session effect returns when casting is disabled: nothing was registered, so
 * nothing is undone. [variant] tells which effect returned it.
 */
class NoOpEffectResult(val variant: Int) : DisposableEffectResult {
    override fun dispose() {}
}
