package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Vuelve a invocar VivoScreen con los mismos argumentos al recomponer. */
@Composable
internal fun ForwardedComposable(
    modifier: Modifier,
    enabled: Boolean,
    content: (Any?) -> Unit,
    changeFlags: Int,
    onClick: () -> Unit,
    selected: Boolean,
    onLongClick: () -> Unit,
    badgeCount: Int?,
    title: String?,
    subtitle: String?,
    flag: Long?,
    onAction: () -> Unit,
) = VivoScreen(
    modifier     = modifier,
    showAdult       = enabled,
    onFullscreenChange = content,
    reloadKey     = changeFlags,
    onMenu         = onClick,
    forceRefresh  = selected,
    onExit           = onLongClick,
    launchStreamId     = badgeCount,
    launchTitle        = title,
    launchUrl          = subtitle,
    launchPosition      = flag,
    onBack         = onAction,
)
