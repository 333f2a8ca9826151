/*
 * Draws the body of a continue-watching card as a column: a fixed-height artwork box, then a
 * one-line title. Inside the box, the Coil image sits at the bottom, a shimmer overlay covers it,
 * and a red progress bar is pinned to the bottom edge. The shimmer flag is local state that Coil's
 * state callback turns off. Once off, the overlay fades out. The progress bar reads the progress
 * value through a lambda.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.zalnovia.data.WatchStateDto

/**
 * A ColumnScope extension, so it can only be called from inside a Column. Its content still nests
 * its own Column.
 */
@Composable
fun ColumnScope.ContinueWatchingCardContent(
    watchState: com.zalnovia.data.WatchStateDto,
    imageModel: ImageRequest,
    progress: Float
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(155.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val shimmerBrush = rememberShimmerBrush()
            // Kept with remember, so it survives recomposition and starts true for each new card.
            var showShimmer by remember { mutableStateOf(true) }

            AsyncImage(
                model = imageModel,
                contentDescription = watchState.title,
                modifier = Modifier.fillMaxSize(),
                onState = {
                    if (it is AsyncImagePainter.State.Success || it is AsyncImagePainter.State.Error) {
                        // Only terminal states hide the shimmer, so a failed load also ends the
                        // placeholder. Loading and Empty states keep it visible.
                        showShimmer = false
                    }
                },
                contentScale = ContentScale.Crop
            )

            // Declared after the image, so it paints above it in the Box. On exit it fades using
            // AnimationSpecs.tween500Spec instead of vanishing.
            androidx.compose.animation.AnimatedVisibility(
                visible = showShimmer,
                modifier = Modifier.fillMaxSize(),
                exit = fadeOut(AnimationSpecs.tween500Spec),
            ) {
                // Covers the whole artwork area with the animated shimmer brush.
                Box(modifier = Modifier.fillMaxSize().background(shimmerBrush))
            }

            // Barra de progreso
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .align(Alignment.BottomCenter),
                color = Color.Red,
                trackColor = Color.Gray.copy(alpha = 0.5f)
            )
        }

        // A null title shows as "Sin título".
        val displayTitle = watchState.title ?: "Sin título"
        // Long titles are cut to one line with an ellipsis, which keeps every card the same
        // height.
        Text(
            text = displayTitle,
            modifier = Modifier.padding(start = 6.dp, end = 6.dp, top = 6.dp, bottom = 4.dp),
            style = MaterialTheme.typography.labelSmall,
            color = cardTextColor,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )

        // Adds to the text's 4dp bottom padding, for 8dp of space below the title.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
