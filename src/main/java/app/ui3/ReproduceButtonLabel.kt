/*
 * Stateless composable that draws the fixed white label "Reproducir aquí" inside a RowScope
 * content slot.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private object ReproduceButtonLabel : @Composable ((RowScope) -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        Text("Reproducir aquí", color = Color.White)
    }
}
