/*
 * Draws a full-screen backdrop behind caller-supplied content: a dark solid fill, then a cropped
 * image picked by the stored app mode, then a translucent black layer, with the content drawn last
 * on top. The mode is read from the key-value store each time this body runs.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize

/** Fondo global dependiente del modo TV/Mobile. */
@androidx.compose.runtime.Composable
fun AppBackground(
    content: @androidx.compose.runtime.Composable () -> Unit,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // Only the exact string "TV" selects TV mode. A missing key falls back to "MOBILE", and any
    // other stored value also counts as mobile.
    val isTvMode = app.ui2.KvStore.store
        .decodeString("app_mode", "MOBILE") == "TV"
    // These are drawable resource ids passed to painterResource, one for each mode.
    val backgroundImageResId = if (isTvMode) 2131231252 else 2131231207

    androidx.compose.foundation.layout.Box(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color(0xFF0B0A18)),
        contentAlignment = androidx.compose.ui.Alignment.TopStart,
    ) {
        androidx.compose.foundation.Image(
            painter = androidx.compose.ui.res.painterResource(backgroundImageResId),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.fillMaxSize(),
            contentScale = androidx.compose.ui.layout.ContentScale.Crop,
        )
        // Box draws its children in order, so this 45% black layer dims the image but stays under
        // content(); moving it after content() would cover the content.
        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .background(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.45f)),
        )
        content()
    }
}
