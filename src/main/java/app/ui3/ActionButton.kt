/*
 * Drives an in-app update flow. A dialog holds the download state, progress and error text in
 * remembered Compose state and passes them, with focus requesters and a coroutine scope, to
 * UpdateDialogContent. On Android O and later, startInstall first checks whether the app may
 * install packages. Without that permission it opens the unknown-sources settings screen and stops
 * at WaitingPermission; otherwise it launches downloadApk. downloadApk moves the state from
 * Downloading to ReadyToInstall and opens the file, or ends in Error. showUpdateDialogButton is a
 * focus-aware button, and compareVersions orders dotted version strings.
 */
package app.ui3

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

@Composable
fun showUpdateDialog(
    version: String,
    downloadUrl: String,
    mandatory: Boolean,
    wide: Boolean,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val status = remember { mutableStateOf(DownloadState.Prompt) }
    val progress = remember { mutableFloatStateOf(0f) }
    val error = remember { mutableStateOf("") }

    val accentColor = Color(0xFFE50914L)
    // The dialog closes only for an optional update with no download running; onDismissRequest
    // below repeats this condition, so keep both in step.
    val dismissable = !mandatory && status.value != DownloadState.Downloading

    BackHandler(enabled = dismissable) { onDismiss() }

    val primaryFocusRequester = remember { FocusRequester() }
    val dismissFocusRequester = remember { FocusRequester() }

    // Clicking outside never dismisses, and the platform default width is disabled so the content
    // decides its own width.
    Dialog(
        onDismissRequest = { if (!mandatory && status.value != DownloadState.Downloading) onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = !mandatory,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        UpdateDialogContent(
            wide = wide,
            version = version,
            accentColor = accentColor,
            primaryRequester = primaryFocusRequester,
            downloadState = status,
            isObligatoria = mandatory,
            secondaryRequester = dismissFocusRequester,
            onDismiss = onDismiss,
            context = context,
            scope = scope,
            downloadProgress = progress,
            downloadError = error,
            apkUrl = downloadUrl
        )
        // Inside the dialog's own composition, so "Actualizar" is attached when focus is asked.
        LaunchedEffect(Unit) {
            primaryFocusRequester.requestFocus()
        }
    }
}

/**
 * State is written on the caller's context; only the transfer moves to Dispatchers.IO, and opening
 * the file is forced onto Main.
 */
suspend fun downloadApk(
    context: android.content.Context,
    status: MutableState<DownloadState>,
    progress: MutableFloatState,
    error: MutableState<String>,
    downloadUrl: String
) {
    // Resetting progress and error lets a retry after Error start from a clean state.
    status.value = DownloadState.Downloading
    progress.floatValue = 0f
    error.value = ""
    try {
        val dir = File(context.filesDir, "apk")
        dir.mkdirs()
        // Every download targets the same path, apk/update.apk inside filesDir.
        val outputFile = File(dir, "update.apk")
        withContext(Dispatchers.IO) {
            // The progress state goes to the downloader, so it reports into the same state that
            // the dialog's composables receive.
            FileDownloader(downloadUrl, outputFile, progress).run()
        }
        status.value = DownloadState.ReadyToInstall
        withContext(Dispatchers.Main) {
            openFileIntent(context, outputFile)
        }
    } catch (e: Exception) {
        error.value = "Error al descargar: ${e.message}"
        status.value = DownloadState.Error
    }
}

fun startInstall(
    context: android.content.Context,
    progress: MutableFloatState,
    status: MutableState<DownloadState>,
    error: MutableState<String>,
    downloadUrl: String,
    scope: CoroutineScope
) {
    // canRequestPackageInstalls exists only from API 26, so older devices go straight to the
    // download.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (!context.packageManager.canRequestPackageInstalls()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startActivity(
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                        data = Uri.parse("package:${context.packageName}")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }
            // Nothing is downloaded on this path; startInstall must be called again once the
            // permission is granted.
            status.value = DownloadState.WaitingPermission
            return
        }
    }
    // A scope from rememberCoroutineScope is cancelled when its composition leaves, which also
    // cancels a download in progress.
    scope.launch {
        downloadApk(context, status, progress, error, downloadUrl)
    }
}

@Composable
fun showUpdateDialogButton(
    text: String,
    focusRequester: FocusRequester,
    backgroundColor: Color,
    textColor: Color,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    var isFocused by remember { mutableStateOf(false) }
    // When focused and enabled, the button grows by 4% over 100 ms, and the background and border
    // below switch on the same condition.
    val scale by animateFloatAsState(
        targetValue = if (isFocused && enabled) 1.04f else 1f,
        animationSpec = tween(100),
        label = "udb"
    )
    val bg = if (isFocused && enabled) backgroundColor.copy(alpha = 0.85f) else backgroundColor

    Box(
        modifier = modifier
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .clip(RoundedCornerShape(10.dp))
            .background(bg)
            .border(if (isFocused && enabled) 2.dp else 0.dp, Color.White, RoundedCornerShape(10.dp))
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Returns 1 when remote is newer, -1 when current is newer, and 0 when they are equal. Surrounding
 * whitespace and one leading "v" are removed, and missing segments count as 0, so "v1.2" against
 * "1.2.0" gives 0. Segments are compared as numbers, so "1.2.3" against "1.10" gives 1.
 * Non-numeric segments are dropped, so later segments shift left: "1.x.3" is read as 1.3.
 */
fun compareVersions(current: String, remote: String): Int {
    val lhs = current.trim().removePrefix("v").split(".").mapNotNull { it.toIntOrNull() }
    val rhs = remote.trim().removePrefix("v").split(".").mapNotNull { it.toIntOrNull() }
    val max = maxOf(lhs.size, rhs.size)
    for (i in 0 until max) {
        val l = lhs.getOrElse(i) { 0 }
        val r = rhs.getOrElse(i) { 0 }
        if (r > l) return 1
        if (l > r) return -1
    }
    return 0
}
