/*
 * Shows the white "CANCELAR" text inside a Row's content.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RowScope.CancelLabel() {
    Text("CANCELAR", color = Color.White)
}
