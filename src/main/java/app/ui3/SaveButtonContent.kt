/*
 * Fills a save button's row with either a 24 dp black spinner while loading is true or the bold
 * label GUARDAR.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.SaveButtonContent(loading: MutableState<Boolean>) {
    // Reading loading.value here makes the content recompose and swap as soon as the flag changes.
    if (loading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.Black
        )
    } else {
        Text("GUARDAR", fontWeight = FontWeight.Bold)
    }
}
