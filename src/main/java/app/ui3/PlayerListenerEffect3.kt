/*
 * Body of a DisposableEffect that attaches player callbacks. It builds a PlayerStateListener2 from
 * the player and every passed state and registers it with addListener. It then returns a
 * PlayerDisposable, which Compose runs when the effect leaves composition or restarts.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

/**
 * Constructor values go to PlayerStateListener2 unchanged and in the same order. Only the player,
 * context, item and the read-only State values also reach PlayerDisposable.
 */
class PlayerListenerEffect3(
    private val player: ExoPlayer,
    private val playerState: MutableState<Boolean>,
    private val resumeOnPlay: MutableState<Boolean>,
    private val positionState: androidx.compose.runtime.State<String>,
    private val context: Context,
    private val item: CatalogItem,
    private val isPlaying: androidx.compose.runtime.State<String>,
    private val playlistState: androidx.compose.runtime.State<String?>,
    private val queueState: androidx.compose.runtime.State<Double?>,
    private val indexState: androidx.compose.runtime.State<Long>,
    private val durationState: MutableState<Boolean>,
    private val isBuffering: MutableState<List<Pair<Tracks.Group, Int>>>,
    private val audioTracks: MutableState<List<Pair<Tracks.Group, Int>>>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * Each run of the effect registers a fresh listener object.
     */
    override fun invoke(DisposableEffect: DisposableEffectScope): DisposableEffectResult {
        val listener = PlayerStateListener2(player, playerState, resumeOnPlay, positionState, context, item, isPlaying, playlistState, queueState, indexState, durationState, isBuffering, audioTracks)
        player.addListener(listener)
        // The returned result receives neither the listener instance nor the three MutableState
        // values.
        return PlayerDisposable(player, context, positionState, item, isPlaying, playlistState, queueState, indexState)
    }
}
