/*
 * Draws a tinted, bordered notice box reporting either an expired subscription or the connection
 * error held in the given state, and draws nothing when neither applies. An expired subscription
 * takes priority: its fixed title and text replace the error message even when one is set.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LoginMessageContent(isSubscriptionExpired: Boolean, errorMessageState: MutableState<String?>) {
    // Shown only when the subscription has expired or a connection error message is present
    if (isSubscriptionExpired || errorMessageState.value != null) {
        // The first padding sits outside the background and border, leaving a 24 dp gap below the
        // box; the last padding spaces the text inside the border.
        val errorContentModifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
            .background(Color(0x22FF4466), RoundedCornerShape(2.dp))
            .border(1.dp, Color(0x66FF4466), RoundedCornerShape(2.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp)
        Box(modifier = errorContentModifier, contentAlignment = Alignment.TopStart) {
            androidx.compose.foundation.layout.Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                Text(
                    text = if (isSubscriptionExpired) "SUSCRIPCIÓN VENCIDA" else "ERROR DE CONEXIÓN",
                    color = Color(0xFFFF6688),
                    fontSize = 9.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 2.sp
                )
                // Shows the state's message as it is; the empty-string fallback only satisfies the
                // nullable type, since the outer check already required a non-null message in this
                // branch.
                Text(
                    text = if (isSubscriptionExpired)
                        "Contacta a tu proveedor para renovar el acceso."
                    else
                        errorMessageState.value ?: "",
                    modifier = Modifier.padding(top = 3.dp),
                    color = Color(0xFFAA7788),
                    fontSize = 12.sp
                )
            }
        }
    }
}
