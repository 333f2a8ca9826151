/*
 * Turns layout coordinates into a vertical center in root space, always stores it in selfCenterY,
 * and passes it to onRowFocusY only while isDualFocused is true.
 */
package app.ui3

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

class CenterYReporter(
    private val onRowFocusY: (Float) -> Unit,
    private val selfCenterY: MutableFloatState,
    private val isDualFocused: MutableState<Boolean>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coords: LayoutCoordinates) {
        val bounds = coords.boundsInRoot()
        // The center is top plus half the height: a top of 100 and a height of 60 give 130.
        selfCenterY.floatValue = bounds.top + bounds.height / 2f
        if (isDualFocused.value) onRowFocusY.invoke(selfCenterY.floatValue)
    }
}
