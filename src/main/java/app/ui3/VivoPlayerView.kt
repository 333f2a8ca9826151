package app.ui3

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import java.util.concurrent.atomic.AtomicReference

/** The live player's surface, without the default controller; the view is kept in playerRef. */
@UnstableApi
fun createPlayerView(context: Context, player: ExoPlayer, playerRef: AtomicReference<Any?>): PlayerView {
    val view = PlayerView(context)
    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    view.useController = false
    view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    view.keepScreenOn = true
    view.player = player
    playerRef.set(view)
    return view
}

/** Runs again after each retry (the counter is read here), keeping the screen awake. */
fun updatePlayerView(view: PlayerView, reloadCounterState: MutableState<Int>) {
    view.keepScreenOn = reloadCounterState.value >= 0
}
