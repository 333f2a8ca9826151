/*
 * Acts on lifecycle events for a target that depends on kind. Kinds 0 and 1 pause an ExoPlayer
 * when the owner stops. Every other kind turns a SavedStateRegistry's state saving on at start and
 * off at stop. The target must have the type its kind expects, or the cast throws.
 */
package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.savedstate.SavedStateRegistry

class LifecycleStopObserver(private val target: Any, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    (this.target as ExoPlayer).pause()
                }
            }
            1 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    (this.target as ExoPlayer).pause()
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_START) {
                    (this.target as SavedStateRegistry).isAllowingSavingState = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    (this.target as SavedStateRegistry).isAllowingSavingState = false
                }
            }
        }
    }
}
