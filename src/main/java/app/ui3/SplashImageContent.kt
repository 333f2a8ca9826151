/*
 * Shows a full-screen, crop-filled splash image: a remote cover when a URL is given, otherwise a
 * bundled drawable resource.
 */
package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size

@Composable fun SplashImageContent(coverUrl: String?, splashResId: Int) {
    // Only a null URL falls back to the resource; an empty string still takes the remote path.
    if (coverUrl != null) {
        // The request targets 1280 by 720 whatever the source size, and crossfade softens the
        // change from blank to the loaded image.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).apply { data(coverUrl); size(Size(1280, 720)); crossfade(true) }.build(),
            contentDescription = "Splash promocional",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    } else {
        Image(
            painter = painterResource(splashResId),
            contentDescription = "Splash default",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
