/*
 * Composable row content that shows the white label "Cancelar"; the companion object holds one
 * shared instance for reuse.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class CancelButtonContent3 {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = "Cancelar", color = Color.White)
    }

    companion object {
        val cancelButtonInstance = CancelButtonContent3()
    }
}
