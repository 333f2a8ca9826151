package app.ui3

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.UiActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The "Detener" buttons of the mobile live screen's cast overlays (VivoScreenContent2).

/**
 * Stops the Roku transmission: deletes the cast entry of [rokuCode] (StopTransmissionCoroutine).
 * On success Roku casting ends for this screen ([rokuActive]) and the channel in [streamUrl] plays
 * locally again; [rokuBusy] (the overlay) clears on every outcome.
 */
internal fun stopRokuPlayback(scope: CoroutineScope, player: ExoPlayer, rokuBusy: MutableState<Boolean>, rokuActive: MutableState<Boolean>, token: String?, rokuCode: String?, streamUrl: MutableState<String?>) {
    val status = mutableStateOf<String?>(null)
    val resumeLocal: () -> Unit = {
        streamUrl.value?.let { player.setMediaItem(MediaItem.fromUri(it)); player.prepare() }
        player.play()
    }
    scope.launch(block = StopTransmissionCoroutine(resumeLocal, {}, token ?: "", rokuCode ?: "", status, rokuActive, rokuBusy))
}

/**
 * Stops the Chromecast session (UiActionLambda: clears [castVisible], stops the cast service) and
 * plays the channel in [streamUrl] on the local player, which still held the previous one.
 */
internal fun stopChromecastPlayback(context: Context, player: ExoPlayer, castVisible: MutableState<Boolean>, streamUrl: MutableState<String?>) {
    streamUrl.value?.let { player.setMediaItem(MediaItem.fromUri(it)); player.prepare() }
    UiActionLambda(context, player, castVisible)()
}

@Composable
internal fun RokuStopButtonLabel() {
    Text("Detener transmisión")
}

@Composable
internal fun ChromecastStopButtonLabel() {
    Text("Detener transmisión")
}

/** The live player's Roku dialog ("R"): takes the Roku code, the last one stored first, and hands it on. */
@Composable
internal fun StreamPickerDialog(token: String?, profileId: String?, androidId: String?, castStatus: String?, streamId: String?, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    val code = androidx.compose.runtime.remember { mutableStateOf(app.ui2.KvStore.getString("roku_last_code", "") ?: "") }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Enviar a Roku") },
        text = { androidx.compose.material3.OutlinedTextField(value = code.value, onValueChange = { code.value = it.trim().uppercase() }, label = { Text("Código Roku") }) },
        confirmButton = {
            androidx.compose.material3.TextButton(enabled = code.value.length == 6, onClick = {
                app.ui2.KvStore.store.encode("roku_last_code", code.value)
                onSelect(code.value)
                onDismiss()
            }) { Text("Enviar") }
        },
        dismissButton = { androidx.compose.material3.TextButton(onClick = onDismiss) { Text("Cancelar") } },
    )
}

/** Local playback pauses while the picked Roku takes the current channel ([RokuSendTask] in [scope]). */
internal fun playPickedStream(player: ExoPlayer, rokuBusy: MutableState<Boolean>, currentItem: MutableState<com.zalnovia.catalog.CatalogItem?>, code: String, scope: CoroutineScope? = null, token: String? = null, profileId: String? = null, androidId: String? = null) {
    val item = currentItem.value
    if (item == null || code.isEmpty()) return
    player.pause()
    rokuBusy.value = true
    scope?.launch(block = RokuSendTask(code, profileId ?: "", androidId ?: "", com.zalnovia.xtream.XtreamRepository.loadIptvCredentials(), item, token ?: "", null))
}
