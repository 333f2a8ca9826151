/*
 * Picks the home layout for the current app mode and supplies the card composables and shimmer
 * brush that home rows can use. Each card builds a Coil image request and keeps it in remember,
 * keyed on the image URL fields, so the request is rebuilt only when those URLs change. The card
 * then hands that request to a content composable inside a dark rounded Card that forwards clicks.
 * The shimmer brush is driven by an infinite transition, so it animates only while it is read
 * during composition.
 */
package app.ui3

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.request.ImageRequest
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.WatchStateDto

@Composable fun InicioScreen(
    modifier: Modifier,
    appMode: AppMode,
    refreshKey: Int,
    showAdult: Boolean,
    onOpenMovie: (item: CatalogItem) -> Unit,
    onOpenSeries: (item: CatalogItem) -> Unit,
    checkUpdates: Boolean,
    onProfileClick: () -> Unit,
    profile: ProfileDto?,
    detailClosedTick: Int,
    onTabIndex: (Int) -> Any?,
    onSessionExpired: () -> Unit,
    onOpenDeportes: () -> Unit,
    onOpenEntry: (CatalogItem, String) -> Unit,
    selectedTab: HomeTab,
    onTabSelected: (HomeTab) -> Unit,
    onPlayMatch: (Int, String?, String?) -> Unit,
) {
    // TV mode gets the TV rows screen with profile and tab-index callbacks, and mobile mode gets
    // the mobile screen with tab selection, entry opening and match playback; any other mode
    // renders nothing.
    when (appMode) {
        AppMode.TV     -> TvHomeRows.HomeScreen(modifier, refreshKey, showAdult, onOpenMovie, onOpenSeries, checkUpdates, onProfileClick, profile, detailClosedTick, onTabIndex, onSessionExpired, onOpenDeportes)
        AppMode.MOBILE -> HomeScreenMobile(modifier, refreshKey, showAdult, onOpenMovie, onOpenSeries, checkUpdates, onSessionExpired, onOpenEntry, selectedTab, onTabSelected, onPlayMatch)
        else -> {}
    }
}

/**
 * Used as the background by all four cards here; it stays private while the text and placeholder
 * colors are public.
 */
private val cardContainerColor = Color(0xFF1E1E1E)
val cardTextColor = Color(0xFFE0E0E0)
val placeholderColor   = Color(0xFF9E9E9E)

@Composable
fun BackdropCard(item: CatalogItem, onClick: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // Prefers the backdrop URL and falls back to the poster image when it is null; the request is
    // sized 480 by 270, a 16:9 frame, while the other cards ask for 240 by 360.
    val imageUrl = remember(item.backdropUrl, item.imageUrl) {
        ImageRequest.Builder(context)
            .data(item.backdropUrl ?: item.imageUrl).size(480, 270).crossfade(true).build()
    }
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor),
        elevation = CardDefaults.cardElevation(2.dp)
    ) { BackdropCardContent(item, imageUrl) }
}

@Composable
fun ContinueWatchingCard(item: WatchStateDto, onClick: () -> Unit) {
    // Fraction of the title watched, for example 30000 ms of 120000 ms gives 0.25; a zero or
    // negative duration yields 0 instead of dividing by zero.
    val progress = if (item.durationMs > 0) item.positionMs.toFloat() / item.durationMs else 0f
    val context = LocalContext.current
    val imageUrl = remember(item.imageUrl) {
        ImageRequest.Builder(context).data(item.imageUrl).size(240, 360).crossfade(true).build()
    }
    // Fixed 110 dp width, unlike VodGridCard, which fills whatever width its parent gives it.
    Card(
        modifier = Modifier.width(110.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor),
        elevation = CardDefaults.cardElevation(2.dp)
    ) { ContinueWatchingCardContent(item, imageUrl, progress) }
}

@Composable
fun PosterCard(item: CatalogItem, onClick: () -> Unit) {
    val context = LocalContext.current
    val imageUrl = remember(item.imageUrl) {
        ImageRequest.Builder(context).data(item.imageUrl).size(240, 360).crossfade(true).build()
    }
    Card(
        modifier = Modifier.width(110.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor),
        elevation = CardDefaults.cardElevation(2.dp)
    ) { PosterCardContent(item, imageUrl) }
}

@Composable
fun VodGridCard(item: CatalogItem, searchTerms: List<String> = emptyList(), onClick: () -> Unit) {
    val context = LocalContext.current
    val imageUrl = remember(item.imageUrl) {
        ImageRequest.Builder(context).data(item.imageUrl).size(240, 360).crossfade(true).build()
    }
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor),
        elevation = CardDefaults.cardElevation(2.dp)
    ) { VodGridCardContent(item, searchTerms, imageUrl)(this) }
}

@Composable
fun rememberShimmerBrush(): Brush {
    // Dark, lighter, dark, so one lighter band sits between two darker edges.
    val shimmerColors = listOf(Color(0xFF1A1A1A), Color(0xFF2C2C2C), Color(0xFF1A1A1A))
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Runs linearly from 0 to 1000 over 1000 ms and then jumps straight back to 0, because Restart
    // does not play in reverse.
    val translate by transition.animateFloat(
        initialValue = 0f, targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = androidx.compose.animation.core.LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerTranslate"
    )
    // The gradient end point moves along the diagonal, for example to (500, 500) halfway through a
    // cycle, so the bands widen and then snap back each cycle.
    return Brush.linearGradient(
        colors = shimmerColors,
        start = Offset.Zero,
        end = Offset(x = translate, y = translate)
    )
}
