package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * VIVO tab entry as the tabs call it: the mobile layout when compactLayout, the TV one otherwise,
 * through the dispatcher VivoScreenKt2. launchStreamId, launchTitle, launchUrl and launchPosition
 * describe a channel picked in Deportes; onBack closes it.
 */
@Composable
fun VivoScreen(
    modifier: Modifier,
    compactLayout: Boolean,
    showAdult: Boolean,
    onFullscreenChange: (Boolean) -> Unit,
    reloadKey: Int,
    forceRefresh: Boolean,
    onExit: () -> Unit,
    launchStreamId: Int?,
    launchTitle: String?,
    launchUrl: String?,
    launchPosition: Long?,
    onBack: () -> Unit,
) = VivoScreenKt2.VivoScreen(
    modifier, compactLayout, showAdult, onFullscreenChange, reloadKey, forceRefresh, onExit,
    launchStreamId, launchTitle, launchUrl, launchPosition, onBack, currentComposer, 0, 0
)
