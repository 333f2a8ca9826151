package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Contenido de la tarjeta de información de la cuenta:
//   username     - usuario de la cuenta
//   expiresAt    - fecha de vencimiento (Unix ts en segundos)
//   zoneId       - zona horaria con la que se formatea la fecha
//   onClickState - estado que recibe el gesto sobre la fila de vencimiento
class UserInfoCard(
    val username: String,
    val expiresAt: String,
    val zoneId: MutableState<String?>,
    val onClickState: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {

    private val content: @Composable ColumnScope.() -> Unit = { display() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        // Una lambda @Composable con receptor se ejecuta como Function3<ColumnScope, Composer, Int, Unit>.
        (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(p1, p2, p3)
    }

    @Composable
    internal fun display() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                "Información",
                color = Color.White.copy(alpha = 0.9f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
            HorizontalDivider(color = Color.White.copy(alpha = 0.05f))
            // Fila Usuario
            YoScreenParts.showInfoRowElegant("USUARIO", username)
            HorizontalDivider(color = Color.White.copy(alpha = 0.05f))
            // Fila Vencimiento: 0 significa sin vencimiento
            val expirySeconds = expiresAt.toLongOrNull()
            // toLongOrNull gives null for empty or non-numeric text, which shows "N/A". 0 is
            // checked first, so it never reaches the formatter.
            val expDate = if (expirySeconds != null) {
                if (expirySeconds == 0L) "Nunca (Ilimitado)"
                else {
                    // Date takes milliseconds, so seconds are multiplied by 1000: 1700000000
                    // becomes 1700000000000.
                    val utc = Date(expirySeconds * 1000)
                    // The formatter reads zoneId.value during composition, so changing that state
                    // re-formats the date.
                    val sdf: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                    // TimeZone.getTimeZone returns GMT for an unknown ID, so a bad zoneId shows
                    // GMT time instead of failing.
                    zoneId.value?.let { sdf.setTimeZone(TimeZone.getTimeZone(it)) }
                    sdf.format(utc)
                }
            } else "N/A"
            // remember builds the handler once. With key Unit, pointerInput never restarts the
            // gesture block.
            val tapHandler: suspend PointerInputScope.() -> Unit = remember { { detectTapGestures(onLongPress = { onClickState.value = true }) } }
            // On TV, holding OK on the focused row opens the picker as the long press does.
            TvFocusableRow(onClick = {}, onLongPress = { onClickState.value = true }) {
            YoScreenParts.showInfoRowElegant(
                "Vencimiento", expDate,
                Modifier.pointerInput(Unit, tapHandler)
            )
            }
            Text("Zona: ${zoneId.value}", color = Color.Gray.copy(alpha = 0.5f), fontSize = 9.sp)
        }
    }
}
