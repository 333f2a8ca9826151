/*
 * Produces, for one ExoPlayer and a numeric type code, either an ExoPlayerDisposer or a ready
 * PlayerView. Disposer types return at once. For any other type, the argument becomes the Context
 * for a new PlayerView. That view gets the player, has its controller hidden, and then has its
 * resize mode and subtitle look set by a second switch on the same code.
 */
package app.ui3

import android.content.Context
import android.util.TypedValue
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView

class PlayerViewFactory(
    val player: ExoPlayer,
    val type: Int,
) : Function1<Any?, Any> {

    override fun invoke(obj: Any?): Any {
        // Types 1, 5 and 8 build disposers; every other type builds a player view.
        when (type) {
            1 -> return ExoPlayerDisposer(player, 0)
            5 -> return ExoPlayerDisposer(player, 1)
            8 -> return ExoPlayerDisposer(player, 2)
        }
        // A non-Context argument throws ClassCastException here, so callers must pass a Context
        // for every type that is not a disposer.
        val playerView = PlayerView(obj as Context)
        playerView.player = player
        playerView.useController = false
        val textSizeUnit = TypedValue.COMPLEX_UNIT_SP

        // Types 0 and 7 set resize mode 1, while type 3 and unlisted codes set mode 0. All four of
        // these cases use the same caption style with fixed 20 sp text.
        when (type) {
            0 -> {
                playerView.resizeMode = 1
                playerView.subtitleView?.setStyle(CaptionStyleCompat(-1, 0, 0, 2, -16777216, null))
                playerView.subtitleView?.setFixedTextSize(textSizeUnit, 20.0f)
            }
            3 -> {
                playerView.resizeMode = 0
                playerView.subtitleView?.setStyle(CaptionStyleCompat(-1, 0, 0, 2, -16777216, null))
                playerView.subtitleView?.setFixedTextSize(textSizeUnit, 20.0f)
            }
            7 -> {
                playerView.resizeMode = 1
                playerView.subtitleView?.setStyle(CaptionStyleCompat(-1, 0, 0, 2, -16777216, null))
                playerView.subtitleView?.setFixedTextSize(textSizeUnit, 20.0f)
            }
            // These types keep the view's default resize mode and subtitle styling.
            2, 4, 9 -> {}
            // Only the resize mode changes here, so subtitles keep their defaults.
            6 -> playerView.resizeMode = 0
            else -> {
                playerView.resizeMode = 0
                playerView.subtitleView?.setStyle(CaptionStyleCompat(-1, 0, 0, 2, -16777216, null))
                playerView.subtitleView?.setFixedTextSize(textSizeUnit, 20.0f)
            }
        }
        return playerView
    }
}
