/*
 * Lays out a catalog card: a 130dp-tall image area with rounded top corners above a one-line
 * caption showing the item's name. The image comes from the given Coil ImageRequest. The painter's
 * state drives a local isLoading flag, and that flag shows a brush-filled overlay over the image.
 * The overlay fades out over AnimationSpecs.tween500Spec as soon as the state leaves Loading.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.zalnovia.catalog.CatalogItem
import coil.request.ImageRequest

@Composable
fun BackdropCardContent(
    item: CatalogItem,
    imageLoader: ImageRequest,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the top corners are clipped, so the image ends square where it meets the caption
        // below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
        ) {
            val shimmerBrush = rememberShimmerBrush()
            // This starts as true so the overlay covers the box before AsyncImage reports its
            // first state; remember keeps the value across recompositions.
            var isLoading by remember { mutableStateOf(true) }

            // Any state other than Loading clears isLoading, so an Error or Empty state removes
            // the overlay just as Success does.
            AsyncImage(
                model = imageLoader,
                contentDescription = item.name,
                modifier = Modifier.fillMaxSize(),
                onState = { state ->
                    isLoading = state is AsyncImagePainter.State.Loading
                },
                contentScale = ContentScale.Crop,
            )

            // Because it is declared after AsyncImage in the same Box, the overlay is drawn on top
            // of the image and fills the same area.
            androidx.compose.animation.AnimatedVisibility(
                visible = isLoading,
                modifier = Modifier.fillMaxSize(),
                exit = fadeOut(AnimationSpecs.tween500Spec),
            ) {
                BrushBackgroundContent(shimmerBrush)
            }
        }

        // softWrap false with one line and Ellipsis cuts long names off at the end instead of
        // wrapping them, so each caption takes a single line.
        Text(
            text = item.name,
            color = placeholderColor,
            modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
            style = MaterialTheme.typography.labelSmall,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
