/*
 * Mirrors Cast state changes into a Compose state flag, marking Cast available for every state
 * code except 1.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.google.android.gms.cast.framework.CastStateListener

class CastAvailabilityCallback(private val castAvailable: MutableState<Boolean>) : CastStateListener {
    override fun onCastStateChanged(availability: Int) {
        // 1 = no cast devices available
        if (availability != 1) {
            castAvailable.value = true
        } else {
            castAvailable.value = false
        }
    }
}
