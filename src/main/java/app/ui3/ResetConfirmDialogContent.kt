/*
 * Wraps the reset confirmation body in a full-width card with 16 dp rounded corners and a fixed
 * dark container color. The confirm and dismiss callbacks go straight through to
 * ResetConfirmDialogBody.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ResetConfirmDialogContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    val colors = CardDefaults.cardColors(containerColor = Color(0xFF1C1C1E))
    Card(modifier = Modifier.fillMaxWidth(), shape = shape, colors = colors) {
        ResetConfirmDialogBody(onConfirm, onDismiss)
    }
}
