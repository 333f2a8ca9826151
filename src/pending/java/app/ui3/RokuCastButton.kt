/*
 * Shows a dialog for sending a stream to a Roku device, and provides a small icon button to open
 * it. When a code was saved earlier, the dialog's first composition sends a launch command
 * straight away. Before sending, it fills the shared RokuState from KvStore, and on success it
 * starts RokuState's services. RokuDialogContent then shows the dialog and updates its message,
 * loading and attempt flags through callbacks.
 */
package app.ui3

import android.util.Log
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui2.KvStore
import kotlinx.coroutines.delay

private val primaryColor = Color(0xFF6620D4)

@Composable
fun showRokuCastDialog(
    token: String,
    name: String?,
    imageUrl: String?,
    description: String?,
    genre: String? = null,
    year: String? = null,
    rating: String? = null,
    duration: String? = null,
    onPlayerOpen: () -> Unit = {},
    onDismiss: () -> Unit
) {
    var hdr     by remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(false) }

    // Set before the direct send so the LaunchedEffect cannot send twice, and handed to
    // RokuDialogContent so it knows the direct attempt happened.
    var directCastAttempted by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    //CodigoPrefs
    val savedCode = remember {
        // Read once per dialog composition because remember has no keys; a null result becomes
        // empty, which disables the direct send.
        KvStore.store.decodeString("roku_last_code", "") ?: ""
    }

    // Con un código guardado se envía directamente al Roku una sola vez
    LaunchedEffect(savedCode) {
        if (savedCode.isNotEmpty() && !directCastAttempted) {
            directCastAttempted = true
            try {
                // isCasting is raised before sending, and only the exception path lowers it again.
                RokuState.isCasting.value    = true
                RokuState.startSfxVfxService()

                Log.v("SLIDERSPX", "ElColorEs2: ${KvStore.getColorPrimario}")
                RokuState.roku_code.value         = savedCode
                RokuState.roku_name.value         = KvStore.getRokuName
                RokuState.roku_primary_color.value = KvStore.getColorPrimario
                RokuState.roku_secondary_color.value = KvStore.getColorSecundario
                // Waits 100 ms after filling RokuState and before sending the command.
                delay(100)
                // The stream format is chosen by substring: a token containing .mp4 is sent as mp4
                // and any other as dash, while the playing flag and position come from KvStore.
                val ok = RokuHlsCaster.sendCommand(
                    command = "launch",
                    videoUrl = token,
                    roku_code = savedCode,
                    description = "url",
                    streamFormat = if (token.contains(".mp4")) "mp4" else "dash",
                    playing = KvStore.getIsPlaying,
                    positionMs = KvStore.getPosition,
                )
                // The always-on service and the Roku map start only when sendCommand reports
                // success.
                if (ok) {
                    RokuState.startVfxAlwaysOn()
                    RokuState.startRokuMap()
                }
            } catch (e: Exception) {
                // A failure clears isCasting and puts the exception text into message, which
                // RokuDialogContent receives.
                Log.v("SLIDERSPX", "ElErrorEs: ${e.message}")
                RokuState.isCasting.value = false
                message = e.message
            }
        }
    }

    // Dismissing calls onDismiss first and then resets hdr.
    Dialog(
        onDismissRequest = {
            onDismiss()
            hdr = false
        }
    ) {
        // The content gets the current state plus setters, so its own actions update the same
        // variables this function holds.
        RokuDialogContent(
            message                 = message,
            loading                 = loading,
            directCastAttempted     = directCastAttempted,
            savedCode               = savedCode,
            token                   = token,
            scope                   = scope,
            onMessageChange         = { message = it },
            onLoadingChange         = { loading = it },
            onDirectAttemptedChange = { directCastAttempted = it },
            onDismiss               = onDismiss,
            onPlayerOpen            = onPlayerOpen,
        )
    }
}

@Composable
fun RokuIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A 44 dp button on a black container at 55% opacity, with RokuCastButtonLabel as its content.
    IconButton(
        onClick  = onClick,
        modifier = modifier.size(44.dp),
        colors   = IconButtonDefaults.iconButtonColors(
            containerColor = Color.Black.copy(alpha = 0.55f)
        ),
        content  = {
            RokuCastButtonLabel()
        }
    )
}
