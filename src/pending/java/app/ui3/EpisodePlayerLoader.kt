/*
 * Resolves a playable URL from the token off the main thread, then starts episode playback on the
 * main thread unless playback is already running.
 */
package app.ui3

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.UrlRedirectResolver
import com.zalnovia.xtream.XtreamEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resuelve la URL directa del episodio en IO y la carga en el hilo principal.
 */
suspend fun EpisodePlayerLoader(
    token: String,
    player: ExoPlayer,
    episodeId: Long,
    episode: XtreamEpisode,
    _loading: MutableState<Boolean>,
    _error:   MutableState<Boolean>,
    _paused:  MutableState<Boolean>,
    _playing: MutableState<Boolean>
) {
    val directUrl = withContext(Dispatchers.IO) { UrlRedirectResolver(token) }
    withContext(Dispatchers.Main) {
        // This is checked after the IO step, so if playback started while the URL was resolving,
        // it keeps running and the resolved URL is dropped.
        if (!_playing.value) {
            // episodeId is subtracted from elapsedRealtime here and passed as prepareT, so it is
            // treated as a start time in milliseconds.
            profileLog("[PERF]   send to loadEpisode() +${SystemClock.elapsedRealtime() - episodeId}ms")
            PlayEpisodeAction(
                prepareT = episodeId, _loading,
                _error, _paused, _playing,
                player, episode, directUrl
            )
        }
    }
}
