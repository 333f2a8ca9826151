/*
 * Draws one entry of a lazy list or grid, choosing one of three layouts by kind and casting the
 * loosely typed constructor values to what that layout needs. Kind 0 shows a sports card whose
 * snapshot is looked up by stream id. Kind 1 shows a catalog grid card along with the words of the
 * current query. Any other kind draws a circular, selectable avatar for a season string. What
 * data, extra and secondary hold therefore depends on kind, and each cast throws if the caller
 * passes another type.
 */
package app.ui3

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.VodSelectHandler
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.DeportesPartidoDto
import com.zalnovia.data.local.queryWords
import kotlin.jvm.functions.Function4

/** Item content for the lazy lists and grids; [kind] selects which kind of item is drawn. */
internal class ItemContentLambda(
    private val items: List<Any?>,
    private val data: Any?,
    private val extra: Any?,
    private val secondary: Any?,
    private val kind: Int,
) {
    /**
     * index must be a valid position in items, or items[index] throws.
     */
    @Composable
    operator fun invoke(scope: Any?, index: Int) {
        when (kind) {
            0 -> {
                // For kind 0, data is the arrow string, extra maps stream ids to snapshots and
                // secondary is a four-argument handler; a stream id missing from the map yields a
                // null snapshot.
                val dto = items[index] as DeportesPartidoDto
                val handler = secondary as Function4<*, *, *, *, *>
                // The click handler is remembered per handler, so a new one is built only when
                // secondary changes.
                DeportesCard(
                    dto = dto,
                    arrow = data as String,
                    snapshot = (extra as Map<Int?, Int?>)[dto.streamId],
                    onClick = remember(handler) { StreamClickHandler(handler, 0) },
                )
            }
            1 -> {
                // For kind 1, each item is a pair of catalog item and caption, data holds the
                // search text whose words go to the card, and extra and secondary are two select
                // handlers.
                val entry = items[index] as Pair<*, *>
                val item = entry.first as CatalogItem
                val caption = entry.second as String
                VodGridCard(
                    item = item,
                    queryWords = queryWords((data as MutableState<String>).value),
                    onClick = CatalogItemClickHandler(item, caption, extra as VodSelectHandler, secondary as VodSelectHandler),
                )
            }
            else -> {
                // Other kinds treat items as season strings, with secondary holding the selected
                // season; matches is true when this entry is that season.
                val season = items[index] as String
                val selected = secondary as MutableState<String>
                val matches = season == selected.value
                // Focus is kept per entry and drives both the scale animation and the border.
                val focused = remember { mutableStateOf(false) }
                // The scale animates to 1.18 while focused and back to 1 otherwise, and
                // ScaleLambda passes the animated value into the graphics layer.
                val state = animateFloatAsState(
                    targetValue = if (focused.value) 1.18f else 1f,
                    animationSpec = AnimationSpecs.tween120Spec,
                    label = "avatarScale",
                )
                // Only the entry equal to the first season in data receives the focus requester
                // from extra. Key events and clicks both work on selected with this season.
                // Clipping comes after the input handlers and before the border, so the border is
                // drawn on the circle: 2 dp white when focused, 2 dp red when selected but
                // unfocused, otherwise 0 dp transparent.
                val modifier = Modifier
                    .then(Modifier.size(38.dp).graphicsLayer(remember(state) { ScaleLambda(state, 12) }))
                    .let { m -> if (season == (data as List<String>)[0]) m.focusRequester(extra as FocusRequester) else m }
                    .onFocusChanged(remember { StateSetterLambda2(focused, 3) })
                    .focusable()
                    .onKeyEvent(remember(season) { EnterKeyFilter(selected, season) })
                    .clickable(onClick = remember(season) { StateSetter(season, selected, 5) })
                    .clip(CircleShape)
                    .border(
                        width = if (focused.value || matches) 2.dp else 0.dp,
                        color = if (focused.value) Color.White else if (matches) Color(0xFFE50914) else Color.Transparent,
                        shape = CircleShape,
                    )
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center,
                ) {
                    // The avatar image is the resource avatarResId gives for the season, cropped
                    // to fill the circle.
                    Image(
                        painter = painterResource(avatarResId(season)),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                    // The selected season adds a 12 dp red badge with a check mark at the
                    // bottom-end corner.
                    if (matches) {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .align(Alignment.BottomEnd)
                                .clip(CircleShape)
                                .background(Color(0xFFE50914)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "✓",
                                color = Color.White,
                                fontSize = 7.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }
    }
}
