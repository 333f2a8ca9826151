/*
 * Draws a full-size series backdrop, either as a plain gradient box when brushOnly is set or as a
 * cropped image loaded by Coil. The image source is read from the series info state, so the
 * backdrop follows that state as it changes.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamSeriesInfo

@Composable
fun SeriesBackdropContent(
    brushOnly: Boolean,
    backdropBrush: Brush,
    item: CatalogItem,
    backdropState: State<XtreamSeriesInfo?>
) {
    if (brushOnly) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backdropBrush))
    } else {
        // Falls back in order: backdropPath, then cover, then the item's own imageUrl; a null info
        // value goes straight to imageUrl.
        val backdropUrl = backdropState.value?.backdropPath ?: backdropState.value?.cover ?: item.imageUrl
        val context = LocalContext.current
        // Image request for the backdrop, sized 640x360, rebuilt only when the URL changes.
        val request = remember(backdropUrl) {
            val builder = ImageRequest.Builder(context)
            builder.data(backdropUrl)
            builder.size(Size(640, 360))
            builder.crossfade(true)
            builder.build()
        }
        // Crop scales the image to cover the whole box, trimming the edges whose aspect ratio
        // differs.
        AsyncImage(model = request, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}
