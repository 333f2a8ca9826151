/*
 * Builds the inner content of a Roku casting control card: a header badge, the configured code
 * shown read-only (or a red hint when it is blank), an optional status line, and a row with a
 * connect button and a stop pill. The three MutableState parameters are read here, so any change
 * the caller makes to loading, casting or status redraws the card. A status message is shown green
 * when it contains "✓" and red otherwise; for example, "Listo ✓" is green and "Error" is red. The
 * power button simply forwards onClick and is disabled whenever isLoading is true. The stop pill
 * calls AppStateLambda with every parameter and immediately invokes the result.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppStateLambda
import kotlinx.coroutines.CoroutineScope

// ─── Contenido de la tarjeta de control ─────────────────────────────────────

@Composable
internal fun ColumnScope.RokuCastCardContent(
    statusMessage: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    isCasting: MutableState<Boolean>,
    rokuCode: String,
    deviceId: String,
    onClick: () -> Unit,
    onStop: () -> Unit,
    onStart: CoroutineScope
) {
    // Card sections are stacked with 16dp between them inside 24dp of padding, and left-aligned so
    // the header, code block and status line share one edge.
    Column(
        modifier = androidx.compose.ui.Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // ── Cabecera ──
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 32dp circle clipped and filled with primaryColor, with the letter centered by
            // contentAlignment.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(primaryColor),
                contentAlignment = Alignment.Center
            ) {
                // The badge letter is fixed text and does not depend on rokuCode.
                Text("R", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
            }
            // The title uses the theme's titleMedium style, but its color is forced to white.
            Text(
                "Roku Cast",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // ── Campo del código (mostrado pero no editable; se define en YO) ──
        if (rokuCode.isBlank()) {
            // This branch applies when rokuCode is empty or only whitespace, because isBlank
            // covers both cases. The card offers no input field, so the user is pointed elsewhere.
            Text(
                "No hay código configurado. Ve a YO para ingresar tu código Roku.",
                color = Color(0xFFFF5252),
                fontSize = 13.sp
            )
        } else {
            // The label, code box and hint are spaced 4dp apart, tighter than the 16dp between
            // card sections, so they read as one group.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Código Roku", color = androidx.compose.ui.graphics.Color.Gray, fontSize = 12.sp)
                // The box fills the width, so the dark rounded background spans the card even for
                // a short code.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF2C2C2E), RoundedCornerShape(10.dp))
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                ) {
                    // The code is shown exactly as passed, without trimming, and letterSpacing
                    // adds 4sp between its characters.
                    Text(
                        rokuCode,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 4.sp
                    )
                }
                Text(
                    "Para cambiar el código ve a YO → Roku Cast.",
                    color = androidx.compose.ui.graphics.Color.Gray,
                    fontSize = 11.sp
                )
            }
        }

        // ── Mensaje de estado ──
        statusMessage.value?.let { msg ->
            Text(
                text = msg,
                color = if (msg.contains("✓")) Color(0xFF4CAF50) else Color(0xFFFF5252),
                fontSize = 13.sp
            )
        }

        // ── Botones Conectar / Detener ──
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Botón POWER (Conectar) — deshabilitado mientras carga
            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF2C2C2E)),
                enabled = !isLoading.value,
                colors = IconButtonDefaults.iconButtonColors(containerColor = Color(0xFF2C2C2E))
            ) {
                // The icon keeps its green tint even while the button is disabled during loading.
                Icon(
                    imageVector = Icons.Default.PowerSettingsNew,
                    contentDescription = "Conectar",
                    tint = Color(0xFF4CAF50),
                    modifier = Modifier.size(26.dp)
                )
            }

            // A weight of 1f takes up all the spare width, pushing the stop pill to the right
            // edge. When isCasting is false, the power button sits alone on the left.
            Spacer(modifier = Modifier.weight(1f))

            // Botón Detener - visible mientras se transmite
            if (isCasting.value) Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(26.dp))
                        .background(Color(0xFFD32F2F))
                        .let { base ->
                            // Durante la carga se desactiva onClick.
                            if (isLoading.value) base
                            else base.clickable(
                                onClick = { AppStateLambda(isLoading, statusMessage, isCasting, deviceId, rokuCode, onStop, onClick, onStart)() }
                            )
                        }
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The same isLoading flag also removes the pill's clickable modifier. So when
                    // isLoading and isCasting are both true, the pill shows this spinner and
                    // ignores taps until loading ends.
                    if (isLoading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // When not loading, the block icon takes the spinner's slot, and the pill
                        // accepts taps again.
                        Icon(
                            imageVector = Icons.Default.Block,
                            contentDescription = "Detener",
                            tint = Color.White,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                    // The label reads DETENER in both the loading and idle states; only the icon
                    // slot changes.
                    Text(
                        text = "DETENER",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
        }
    }
}
