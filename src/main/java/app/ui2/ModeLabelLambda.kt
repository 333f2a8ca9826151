/*
 * Shows the fixed label MODO PANTALLA with 2sp letter spacing, callable only inside a Row scope.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.ModeLabelLambda() {
    Text(
        text = "MODO PANTALLA",
        letterSpacing = 2.sp,
    )
}
