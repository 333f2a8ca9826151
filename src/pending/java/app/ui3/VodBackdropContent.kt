/*
 * Draws the detail screen's background. While the trailer is selected, it shows only a
 * brush-filled box. Otherwise it shows the best available artwork as a cropped, clickable image.
 * Most constructor values are not used for drawing but are passed to VodBackdropClickAction, which
 * is built on each composition as the click handler.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamVodInfo
import kotlinx.coroutines.CoroutineScope

class VodBackdropContent(
    private val backgroundBrush: Brush,
    private val item: CatalogItem,
    private val vodInfoState: MutableState<XtreamVodInfo?>,
    private val selectedState: MutableState<*>,
    private val scope: CoroutineScope,
    private val player: ExoPlayer,
    private val loadingState: MutableState<*>,
    private val context: Context,
    private val trailerState: MutableState<*>,
    private val errorState: MutableState<*>,
) {

    @Composable
    operator fun invoke(trailerSelected: Boolean) {
        // With the trailer selected, no image is requested at all.
        if (trailerSelected) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundBrush)
            )
        } else {
            // Reading vodInfoState here recomposes once the loader sets it. The order is backdrop,
            // cover, movie image, then the catalog item's image; for example, with no usable
            // backdrop, coverBig is shown.
            val bg = vodInfoState.value?.backdropPath
                ?: vodInfoState.value?.coverBig
                ?: vodInfoState.value?.movieImage
                ?: item.imageUrl
            val localContext = LocalContext.current
            // Keyed on bg, so the request is rebuilt only when the chosen URL changes. It always
            // decodes at 640 by 360 with a crossfade, and Crop fills the screen from that size.
            val request = remember(bg) {
                ImageRequest.Builder(localContext)
                    .data(bg)
                    .size(640, 360)
                    .crossfade(true)
                    .build()
            }
            // The whole backdrop is the click target, and the click hands every state and the
            // player to VodBackdropClickAction.
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        onClick = VodBackdropClickAction(
                            selectedState, scope, vodInfoState, item, player, loadingState, context,
                            trailerState, errorState,
                        )
                    ),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
