/*
 * Wraps the cast card content in a full-width Material 3 Card with 20 dp rounded corners and a
 * fixed opaque container color.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
fun RokuDialogContent(
    selectedState: MutableState<String?>,
    stateA: MutableState<Boolean>,
    stateB: MutableState<Boolean>,
    title: String,
    subtitle: String,
    onSelect: () -> Unit,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
) {
    val shape = RoundedCornerShape(20.dp)
    val colors = CardDefaults.cardColors(
        containerColor = Color(0xFF1C1C1E)
    )

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        colors = colors
    ) {
        // Every parameter is forwarded unchanged and in its declared order. The card body
        // therefore reads and writes the same selection and flag states, callbacks and scope that
        // the caller holds.
        RokuCastCardContent(selectedState, stateA, stateB, title, subtitle, onSelect, onDismiss, scope)
    }
}
