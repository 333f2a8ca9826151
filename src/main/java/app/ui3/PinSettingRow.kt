/*
 * Draws the content of a settings row inside a RowScope: a label for changing the adults PIN and a
 * trailing ">" marker.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object PinSettingRow {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "Cambiar PIN de adultos",
            color = Color.White,
            fontSize = 13.sp,
            modifier = Modifier
                .weight(1f)
        )
        Text(
            text = ">",
            color = Color.Gray
        )
    }
}
