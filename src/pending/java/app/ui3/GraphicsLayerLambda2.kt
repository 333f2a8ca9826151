/*
 * Acts as a graphics-layer block that, depending on branch, sets the layer's alpha or its scaleY
 * from the animated value.
 */
package app.ui3

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.helpers.ComposeHelpers

class GraphicsLayerLambda2(
    val animatedState: State<Number>,
    val branch: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        when (branch) {
            // Branch 1 uses the raw value as alpha; any other branch passes it through
            // ComposeHelpers.applyLayerValue and uses the result as scaleY.
            1 -> layer.alpha = animatedState.value.toFloat()
            else -> layer.scaleY =
                (ComposeHelpers.applyLayerValue(animatedState.value, layer, animatedState) as Number).toFloat()
        }
    }
}
