/*
 * Renders the account panel as a user row, a divider, an expiry row and a small time-zone hint,
 * stacked with 16dp spacing. With the own backend, the name and expiry come from the local
 * key-value store; otherwise they come from the Xtream user info, with fallbackName as the last
 * resort. The expiry is a Unix time in seconds, formatted in the zone held by timeZoneId. A long
 * press on that row only sets showTimeZonePicker, so whatever observes that state has to show the
 * picker and write the chosen zone back.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.KvStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Composable
fun AccountInfoContent(
    fallbackName: String,
    userInfo: com.zalnovia.xtream.XtreamUserInfo?,
    timeZoneId: MutableState<String?>,
    showTimeZonePicker: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The stored account code wins over fallbackName; on the Xtream path displayUsername is
        // preferred, then username.
        val displayName = if (com.zalnovia.data.ApiClient.useOwnBackend) {
            KvStore.store.decodeString("account_code", null) ?: fallbackName
        } else {
            userInfo?.displayUsername ?: userInfo?.username ?: fallbackName
        }
        YoScreenParts.showInfoRowElegant("USUARIO", displayName)
        HorizontalDivider(color = Color.White.copy(alpha = 0.05f))

        var expDate = ""
        if (com.zalnovia.data.ApiClient.useOwnBackend) {
            var exp = KvStore.store.decodeLong("expiresAt")
            // Milliseconds are converted to seconds
            if (exp > 1000000000000L) exp /= 1000L
            // A zero or negative stored value leaves expDate empty, so the row shows N/A rather
            // than the unlimited text.
            if (exp > 0) {
                expDate = exp.toString()
            }
        } else {
            expDate = userInfo?.expDate ?: ""
        }
        // Both sources end up as a decimal string; an empty or non-numeric one makes timestamp
        // null, which shows N/A.
        val timestamp = expDate.toLongOrNull()
        
        val dateStr = if (timestamp != null) {
            if (timestamp == 0L) "Nunca (Ilimitado)"
            else {
                // Seconds become milliseconds, e.g. 1700000000 turns into 1700000000000.
                val date = Date(timestamp * 1000)
                val format = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                // An unrecognised zone ID gives GMT, per java.util.TimeZone.
                format.timeZone = TimeZone.getTimeZone(timeZoneId.value)
                format.format(date)
            }
        } else "N/A"

        YoScreenParts.showInfoRowElegant("Vencimiento", dateStr, Modifier.pointerInput(Unit) {
            detectTapGestures(onLongPress = { showTimeZonePicker.value = true })
        })
        Text("Zona: ${timeZoneId.value} (Mantén presionado para cambiar)", modifier = Modifier.padding(top = 2.dp), color = Color.Gray.copy(alpha = 0.6f), fontSize = 10.sp)
    }
}
