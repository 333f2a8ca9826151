package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton

/**
 * The Chromecast button of the players: the Cast framework's MediaRouteButton (built by
 * [CastSelectorLambda.castDialogFactory]), which opens the device chooser. [onClick] runs as well
 * when given.
 */
@Composable
fun CastButton(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    AndroidView(
        factory = { context -> CastSelectorLambda.castDialogFactory(context) as MediaRouteButton },
        modifier = modifier,
        update = { button -> if (onClick != null) button.setOnClickListener { onClick() } }
    )
}
