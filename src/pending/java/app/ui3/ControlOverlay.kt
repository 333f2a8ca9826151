/*
 * Draws a row of round buttons over playback, and each button appears or hides depending on the
 * MutableState fields read while the row is composed. When one of those states is written, the row
 * recomposes and the set of buttons changes. A click either writes a state itself or builds a
 * handler object from the shared states and invokes it at once, passing the states so the handler
 * can change them. Many constructor values are kept only to be passed on to these handlers.
 */
package app.ui3

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState fields are shared with whoever builds this object, so writes made here or in
 * the handlers are seen by both sides.
 */
class ControlOverlay(
    val isLive: Boolean,
    val label: String?,
    val onStateChange: (Boolean) -> Unit,
    val isPanelOpen: MutableState<Boolean>,
    val popupState: MutableState<Boolean>,
    val isBuffering: MutableState<Boolean>,
    val catalogItem: CatalogItem,
    val playbackController: CoroutineScope,
    val sessionState: MutableState<Boolean>,
    val context: Context,
    val isAutoPlay: Boolean,
    val isFavorite: MutableState<Boolean>,
    val streamUrl: String,
    val visibleState: MutableState<Boolean>,
    val selectedItemState: MutableState<CatalogItem?>,
    val qualitiesState: MutableState<List<StreamQuality>>,
    val hdToggleState: MutableState<Boolean>,
    val fullscreenState: MutableState<Boolean>,
    val goalState: MutableState<Boolean>,
) {

    /**
     * Content is an extension on AnimatedVisibilityScope, so it can only be called inside that
     * scope. The buttons are laid out left to right in the order below, 8.dp apart and aligned to
     * the top.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            if (isPanelOpen.value) {
                // The click only sets popupState to true. Whatever reads that state decides what
                // happens next.
                CastButton(onClick = { popupState.value = true })
            }
            // This needs buffering with the panel closed, while the cast button needs the panel
            // open, so the two never appear together.
            if (isBuffering.value && !isPanelOpen.value) {
                CatalogRepository2()
            }

            // The favourite button is shown only for content that is not live. Its icon,
            // description and tint all read isFavorite.value, so they switch on the next
            // recomposition after the handler changes it.
            if (!isLive) {
                Box(modifier = Modifier.size(44.dp).clip(CircleShape).background(Color.Black.copy(0.55f)).clickable {
                    CategoryClickHandler(catalogItem, playbackController, sessionState, context, isAutoPlay, isFavorite, streamUrl, visibleState).invoke()
                }, contentAlignment = Alignment.Center) {
                    Icon(
                        imageVector = if (isFavorite.value) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = if (isFavorite.value) "Quitar de favoritos" else "Guardar en favoritos",
                        modifier = Modifier.size(24.dp),
                        tint = if (isFavorite.value) Color(0xFFE53935) else Color.White
                    )
                }
            }

            // If selectedItemState holds null, both safe calls give null and the HD button is
            // hidden. It is also hidden when the item has either URL but only one quality, because
            // the size must be at least 2.
            if ((selectedItemState.value?.mpdUrl != null) || (selectedItemState.value?.propioUrl != null)) {
                if (qualitiesState.value.size > 1) {
                    Box(modifier = Modifier.size(44.dp).clip(CircleShape).background(Color.Black.copy(0.55f)).clickable {
                        DialogDismissLambda(hdToggleState, 0).invoke()
                    }, contentAlignment = Alignment.Center) {
                        Text(
                            text = "HD",
                            color = AccentColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // This button needs three things at once: live content, not fullscreen, and a non-null
            // label.
            if (isLive && !fullscreenState.value && (label != null)) {
                Box(modifier = Modifier.size(44.dp).clip(CircleShape).background(Color.Black.copy(0.55f)).clickable {
                    DialogDismissLambda(goalState, 1).invoke()
                }, contentAlignment = Alignment.Center) {
                    Text(text = "⚽", fontSize = 20.sp)
                }
            }

            // This check and the next one test the same state in opposite ways, so exactly one
            // fullscreen button is shown.
            if (!fullscreenState.value) {
                Box(modifier = Modifier.size(44.dp).clip(CircleShape).background(Color.Black.copy(0.55f)).clickable {
                    ResetAndInvokeAction(onStateChange, fullscreenState, 1).invoke()
                }, contentAlignment = Alignment.Center) {
                    Icon(imageVector = Icons.Filled.Fullscreen, contentDescription = "Pantalla completa", modifier = Modifier.size(24.dp), tint = Color.White)
                }
            }

            if (fullscreenState.value) {
                Box(modifier = Modifier.size(44.dp).clip(CircleShape).background(Color.Black.copy(0.55f)).clickable {
                    // This uses the same handler as the enter button, with 0 in place of 1.
                    ResetAndInvokeAction(onStateChange, fullscreenState, 0).invoke()
                }, contentAlignment = Alignment.Center) {
                    Icon(imageVector = Icons.Filled.FullscreenExit, contentDescription = "Salir de pantalla completa", modifier = Modifier.size(24.dp), tint = Color.White)
                }
            }
        }
    }
}
