/*
 * A graphics-layer block that sets the layer's alpha to the fixed value given at construction.
 */
package app.ui3

import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerBlock(private val alpha: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = this.alpha
    }
}
