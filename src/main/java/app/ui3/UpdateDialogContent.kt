/*
 * Draws the body of an app update dialog: a fixed header with the version, then one block chosen
 * by the current DownloadState. The download state, progress and error are MutableState objects
 * owned by the caller, so any write to them recomposes this function and switches the visible
 * block. The Prompt and both retry blocks pass those same state objects, with the context, scope
 * and APK URL, to UpdateButtonAction, which becomes the button's action. The caller supplies the
 * focus requesters, so it decides which button takes focus.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlinx.coroutines.CoroutineScope
import com.zalnovia.R

/**
 * Because the state lives in the caller's objects rather than in local remember calls, the dialog
 * shows whatever download state they hold whenever it is recomposed.
 */
@Composable
fun UpdateDialogContent(
    wide: Boolean,
    version: String,
    accentColor: Color,
    isObligatoria: Boolean,
    primaryRequester: FocusRequester,
    secondaryRequester: FocusRequester,
    apkUrl: String,
    context: Context,
    scope: CoroutineScope,
    downloadState: MutableState<DownloadState>,
    downloadProgress: MutableFloatState,
    downloadError: MutableState<String>,
    onDismiss: () -> Unit
) {
    // Fraction of the available width: on a 1000 px parent a wide layout gives a 450 px dialog and
    // a narrow one 880 px.
    val dialogDp = if (wide) 0.45f else 0.88f
    // Clip comes before background so the dark fill gets the 20 dp rounded corners, and padding
    // comes after it so the fill also covers the padded area.
    Box(
        modifier = Modifier
            .fillMaxWidth(dialogDp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xFF1E1E1E))
            .padding(28.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // ── Encabezado ──────────────────────────────────────────────────
            Text("🆕",
                fontSize = 36.sp)
            Spacer(Modifier.height(12.dp))
            Text(
                text  = "Nueva versión disponible",
                color = Color.White,
                fontSize = 18.sp, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(6.dp))
            Text(version, color = accentColor,
                fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.height(20.dp))

            // ── Estado: se contruye según el UpdateState actual ─────────────
            when (downloadState.value) {

                // ▸ Inicial: muestra descripción y botones de acción
                DownloadState.Prompt -> {
                    Text(
                        text  = "Hay una nueva versión de ${stringResource(R.string.app_name)} disponible.",
                        color = Color.Gray, fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(24.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // For a mandatory update only Actualizar is shown, so onDismiss cannot be
                        // triggered from this row and secondaryRequester is attached to no button.
                        if (!isObligatoria) {
                            // With both buttons present, weight(1f) on each splits the row width
                            // equally between them.
                            showUpdateDialogButton(
                                "Ahora no",
                                secondaryRequester, Color(0xFF2A2A2A), Color.Gray,
                                wide, onDismiss, Modifier.weight(1f)
                            )
                        }
                        // The trailing argument is 0 here and 1 in the WaitingPermission block;
                        // the other arguments are the same objects in both places.
                        showUpdateDialogButton(
                            "Actualizar",
                            primaryRequester, accentColor, Color.White, wide,
                            UpdateButtonAction(context, scope, downloadState, downloadProgress, downloadError, apkUrl, 0),
                            Modifier.weight(1f)
                        )
                    }
                }

                // ▸ Necesita permiso de instalación desconocida
                DownloadState.WaitingPermission -> {
                    Text("Activa 'Instalar apps desconocidas' en Ajustes, luego vuelve y presiona Actualizar.",
                        color = Color.Gray, fontSize = 13.sp, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(16.dp))
                    // Same action as the Prompt button except for the trailing 1, so a retry after
                    // granting the permission reuses the same state, progress and error objects.
                    showUpdateDialogButton(
                        "Reintentar", primaryRequester, accentColor, Color.White, wide,
                        UpdateButtonAction(context, scope, downloadState, downloadProgress, downloadError, apkUrl, 1),
                        Modifier.fillMaxWidth()
                    )
                }

                // ▸ Descargando: muestra barra de progreso
                DownloadState.Downloading -> {
                    Text("Descargando...", color = Color.Gray, fontSize = 13.sp)
                    Spacer(Modifier.height(12.dp))
                    // The lambda is remembered once and reads floatValue each time it is called,
                    // so new progress values reach the bar without a new lambda being created.
                    LinearProgressIndicator(
                        progress = remember { { downloadProgress.floatValue } },
                        modifier = Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(4.dp)),
                        color = accentColor,
                        trackColor = Color.White.copy(alpha = 0.1f),
                        gapSize = 4.dp
                    )
                    Spacer(Modifier.height(8.dp))
                    // The progress is read as a fraction from 0 to 1: 0.456 becomes 45.6 and
                    // toInt() truncates it to 45%.
                    Text("${(downloadProgress.floatValue * 100).toInt()}%",
                        color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }

                // ▸ Descarga completa
                DownloadState.ReadyToInstall -> {
                    // No button is shown here, so this block changes only when other code writes a
                    // new value to downloadState.
                    Text("✅ Descarga completa. Instalando...",
                        color = Color.Gray, fontSize = 13.sp, textAlign = TextAlign.Center)
                }

                // ▸ Error
                DownloadState.Error -> {
                    // Shows the message that was stored in downloadError by the code that set the
                    // Error state.
                    Text(downloadError.value,
                        color = Color.Red, fontSize = 12.sp, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(16.dp))
                    // This retry action lists its arguments in a different order from the other
                    // two and has no trailing number, but it uses the same state objects.
                    showUpdateDialogButton(
                        "Reintentar", primaryRequester, accentColor, Color.White, wide,
                        UpdateButtonAction(context, downloadProgress, downloadState, downloadError, apkUrl, scope),
                        Modifier.fillMaxWidth()
                    )
                }}
        }
    }
}
