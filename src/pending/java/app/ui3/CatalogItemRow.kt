/*
 * Draws one catalog entry as a lazy-list row: an optional channel number, a 34 dp thumbnail or an
 * empty placeholder square, and the name, with a divider below. Only catalogItems is read for
 * drawing. Every other constructor value goes unchanged, in the same order, to
 * LoadCredentialsAction2, which is the row's click handler, so the player, scope and MutableState
 * objects are shared with that action and the row writes none of them itself.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer

// Row for one catalog entry in a lazy list; a click hands the entry and the captured state to the load action.
class CatalogItemRow(
    val catalogItems: List<CatalogItem>,
    val selectedState: MutableState<*>,
    val appContext: Context,
    val scope: CoroutineScope,
    val dataSourceFactory: DefaultHttpDataSource.Factory,
    val player: ExoPlayer,
    val playerState: MutableState<*>,
    val loadingState: MutableState<*>,
    val errorState: MutableState<*>,
    val urlState: MutableState<*>,
    val titleState: MutableState<*>,
    val overlayState: MutableState<*>,
    val baseUrl: String,
    val deviceId: String,
    val userAgent: String,
    val language: String,
    val bufferingState: MutableState<*>,
    val retryState: MutableState<*>,
    val positionState: MutableState<*>,
    val durationState: MutableState<*>,
    val qualityState: MutableState<*>,
    val audioState: MutableState<*>,
    val subtitleState: MutableState<*>,
    val infoState: MutableState<*>,
    val menuState: MutableState<*>,
    val focusState: MutableState<*>,
    val historyState: MutableState<*>
) {
    /**
     * Called like a function from a lazy list's item content; index picks the entry from
     * catalogItems and must be within its bounds, otherwise the list lookup throws.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = catalogItems[index]
        // clickable comes before padding, so the whole row, padding included, takes clicks. The
        // handler is not remembered, so each recomposition builds a new LoadCredentialsAction2
        // from the current field values.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = app.ui3.LoadCredentialsAction2(
                        item,
                        selectedState,
                        appContext,
                        scope,
                        dataSourceFactory,
                        player,
                        playerState,
                        loadingState,
                        errorState,
                        urlState,
                        titleState,
                        overlayState,
                        baseUrl,
                        deviceId,
                        userAgent,
                        language,
                        bufferingState,
                        retryState,
                        positionState,
                        durationState,
                        qualityState,
                        audioState,
                        subtitleState,
                        infoState,
                        menuState,
                        focusState,
                        historyState
                    )
                )
                .padding(horizontal = 10.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Rows whose channel number is null start directly with the thumbnail; otherwise the
            // number sits right-aligned in a fixed 34 dp slot, so 7 and 107 line up at their right
            // edge.
            if (item.channelNumber != null) {
                Text(
                    text = item.channelNumber.toString(),
                    color = MoraDim,
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    modifier = Modifier.width(34.dp)
                )
                Spacer(Modifier.width(6.dp))
            }
            // Read here because the remember calculation below is not composable and cannot read
            // LocalContext itself.
            val context = LocalContext.current
            val imageUrl = item.imageUrl
            // Null URLs and blank, whitespace-only ones both fall to the placeholder box, so every
            // row keeps a 34 dp square in this position.
            if (imageUrl != null && !imageUrl.isBlank()) {
                // Keyed on the URL, so the request is built once and reused until the entry's
                // image URL changes.
                val imageRequest =
                    remember(item.imageUrl) {
                        ImageRequest
                                .Builder(context)
                                .apply {
                                    data(item.imageUrl)
                                    // The loader is asked for 64 by 64 pixels; ContentScale.Fit
                                    // then scales that into the 34 dp clipped square.
                                    size(64, 64)
                                    b()
                                }.build()
                    }
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier =
                        Modifier
                            .size(34.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(MoraSurfaceHigh)
                )
            } else {
                // Same size, rounded clip and background as the image, so rows without artwork
                // line up with rows that have it.
                Box(
                    modifier =
                        Modifier
                            .size(34.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(MoraSurfaceHigh)
                )
            }
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the name all the width left after the fixed pieces; a single
            // unwrapped line means a long name ends in an ellipsis instead of widening the row.
            Text(
                text = item.name,
                color = MoraText,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
        }
        // The 10 dp start inset matches the row's horizontal padding.
        HorizontalDivider(
            modifier = Modifier.padding(start = 10.dp),
            color = MoraOutline
        )
    }
}
