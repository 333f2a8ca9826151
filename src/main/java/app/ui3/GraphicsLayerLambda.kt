/*
 * Applies an animated float to a graphics layer as alpha or uniform scale.
 */
package app.ui3

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerLambda(
    private val scaleState: State<Float>,
    private val kind: Int,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(g: GraphicsLayerScope) {
        when (kind) {
            // Kind 22 fades; any other kind scales both axes equally.
            22 -> g.alpha = scaleState.value.toFloat()
            else -> { val s = scaleState.value.toFloat(); g.scaleX = s; g.scaleY = s }
        }
    }
}
