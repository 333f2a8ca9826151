/*
 * Lays out a poster card: a 155 dp image strip with rounded top corners above a one-line name.
 * Coil loads imageModel into the strip, cropped to fill it, while a shimmer gradient covers it;
 * the image's onState callback clears a loading flag, and the shimmer then fades out using
 * AnimationSpecs.tween500Spec.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.zalnovia.catalog.CatalogItem

@Composable
fun ColumnScope.PosterCardContent(item: CatalogItem, imageModel: ImageRequest) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(155.dp)
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            val brush = rememberShimmerBrush()
            val imageName = item.name
            // Remembered without a key, so the flag survives recomposition and, once false, stays
            // false even if imageModel changes at this position.
            val isLoading = remember { mutableStateOf(true) }
            // Both Success and Error end loading, so a failed image also drops the shimmer;
            // Loading and Empty leave it showing.
            AsyncImage(model = imageModel, contentDescription = imageName, modifier = Modifier.fillMaxSize(), onState = { state -> if (state is AsyncImagePainter.State.Success || state is AsyncImagePainter.State.Error) isLoading.value = false }, contentScale = ContentScale.Crop)
            // Placed after the image inside the Box, so the shimmer is drawn on top of it.
            androidx.compose.animation.AnimatedVisibility(visible = isLoading.value, modifier = Modifier.fillMaxSize(), exit = fadeOut(animationSpec = AnimationSpecs.tween500Spec)) {
                GradientBackgroundContent(brush)
            }
        }

        // With softWrap off, maxLines 1 and ellipsis, long names stay on one truncated line.
        Text(text = item.name, modifier = Modifier.padding(6.dp), color = placeholderColor, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = MaterialTheme.typography.labelSmall)
    }
}
