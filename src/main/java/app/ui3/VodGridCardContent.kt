/*
 * Renders one catalog item as a poster card: a cropped image with rounded top corners, covered by
 * a shimmer placeholder until the image loads, above a single-line title with the search terms
 * highlighted. The poster's aspect ratio of 0.67 is width over height, so a card 120 dp wide gets
 * a poster about 179 dp tall. The card is a composable lambda object invoked with a ColumnScope,
 * and the caller supplies the image request already built.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.highlightSearchTerms

/**
 * The ImageRequest goes unchanged to AsyncImage as its model; this class builds no request of its
 * own.
 */
internal class VodGridCardContent(
    private val catalogItem: CatalogItem,
    private val searchTerms: List<String>,
    private val imageLoader: ImageRequest,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Poster with shimmer placeholder
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.67f)
                        .clip(RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                val shimmerGradientBrush = rememberShimmerBrush()
                // Remembered per card and starting as true, this flag keeps the shimmer over the
                // poster from the first frame. Only onSuccess below clears it, so a failed load
                // leaves the shimmer showing.
                val isLoading = remember { mutableStateOf(true) }

                AsyncImage(
                    model = imageLoader,
                    contentDescription = catalogItem.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    onSuccess = { isLoading.value = false },
                )

                // Declared after the image in the same Box, the shimmer draws on top of the image
                // and fades out when the flag turns false.
                androidx.compose.animation.AnimatedVisibility(
                    visible = isLoading.value,
                    modifier = Modifier.fillMaxSize(),
                    exit = fadeOut(animationSpec = AnimationSpecs.tween500Spec),
                ) {
                    GradientBackgroundContent(shimmerGradientBrush)
                }
            }

            // Title
            Text(
                text = highlightSearchTerms(catalogItem.name, searchTerms),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 5.dp),
                color = cardTextColor,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
