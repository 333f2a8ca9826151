/*
 * Copies ExoPlayer events into Compose state shared with the player UI: buffering, error text,
 * playing flag, retry counters, a count of video size changes, and the lists of selectable audio
 * and video tracks. When playback ends, or an error arrives while pending is true, fallbackUrl is
 * used once: both flags are cleared, and that URL is played only when no currentSource is set. An
 * error with no pending redirect either shows a fixed message and resets attempts and pulse
 * (pollOn false) or marks the player as stalled (pollOn true). This listener sets pollOn to true
 * once playback starts and never clears it.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

class PlayerStateListener(
    private val player: ExoPlayer,
    private val stalled: MutableState<Boolean>,
    private val failureMsg: MutableState<String?>,
    private val pending: MutableState<Boolean>,
    private val fallbackUrl: MutableState<String?>,
    private val currentSource: MutableState<DownloadItem?>,
    private val playing: MutableState<Boolean>,
    private val attempts: MutableState<Int>,
    private val pollOn: MutableState<Boolean>,
    private val pulse: MutableState<Boolean>,
    private val sizeChanges: MutableState<Int>,
    private val series: MutableState<CatalogItem?>,
    private val audio: MutableState<List<Pair<Tracks.Group, Int>>>,
    private val video: MutableState<List<Triple<Tracks.Group, Int, String>>>,
) : Player.Listener {
    /**
     * BUFFERING sets stalled. READY and ENDED clear both stalled and the error text. IDLE changes
     * nothing.
     */
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_BUFFERING -> stalled.value = true
            Player.STATE_READY -> {
                stalled.value = false
                failureMsg.value = null
            }
            Player.STATE_ENDED -> {
                stalled.value = false
                failureMsg.value = null
                // pending and fallbackUrl are cleared before the check. So even when the URL is
                // null or currentSource is set, the redirect is dropped and is not tried again.
                if (pending.value) {
                    pending.value = false
                    val u = fallbackUrl.value
                    fallbackUrl.value = null
                    if (u != null && currentSource.value == null) {
                        // prepare must come after setMediaItem so the new source loads before play
                        // starts.
                        player.setMediaItem(MediaItem.fromUri(u))
                        player.prepare()
                        player.play()
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        playing.value = false
        stalled.value = false
        val pendingRedirect = pending.value
        error.message
        // A pending redirect comes before the pollOn check; the error is taken as the cue to
        // switch to fallbackUrl, with the same one-time handling as at STATE_ENDED.
        if (pendingRedirect) {
            pending.value = false
            val u = fallbackUrl.value
            fallbackUrl.value = null
            if (u != null && currentSource.value == null) {
                player.setMediaItem(MediaItem.fromUri(u))
                player.prepare()
                player.play()
            }
        } else if (!pollOn.value) {
            attempts.value = 0
            pulse.value = false
            failureMsg.value = "Intente de nuevo más tarde"
        } else {
            stalled.value = true
        }
    }

    /**
     * Starting playback clears stalled and the error text, resets attempts to 0 and turns pollOn
     * on. Stopping only sets playing to false.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playing.value = isPlaying
        if (isPlaying) {
            stalled.value = false
            failureMsg.value = null
            attempts.value = 0
            pollOn.value = true
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        series.value?.name
        tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.forEach { group ->
            for (i in 0 until group.length) {
                val f = group.getTrackFormat(i)
                val supported = group.isTrackSupported(i)
                val selected = group.isTrackSelected(i)
            }
        }
        tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }.forEach { group ->
            for (i in 0 until group.length) {
                val f = group.getTrackFormat(i)
                val supported = group.isTrackSupported(i)
                val selected = group.isTrackSelected(i)
            }
        }

        // Collects every supported audio track as a (group, index) pair across all audio groups
        // and replaces the old list, even with an empty one.
        run {
            val list = mutableListOf<Pair<Tracks.Group, Int>>()
            tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }.forEach { group ->
                for (i in 0 until group.length) {
                    if (group.isTrackSupported(i)) list.add(Pair(group, i))
                }
            }
            audio.value = list
        }

        run {
            val tmp = mutableListOf<Triple<Tracks.Group, Int, String>>()
            tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.forEach { group ->
                for (i in 0 until group.length) {
                    if (group.isTrackSupported(i)) {
                        val f = group.getTrackFormat(i)
                        // A height of 1080 gives "1080p"; a height of zero or less gives "Auto".
                        val label = if (f.height > 0) "${f.height}p" else "Auto"
                        tmp.add(Triple(group, i, label))
                    }
                }
            }
            // one entry per resolution label
            val deduped = tmp.distinctBy { it.third }
            // distinctBy keeps the first track found for each label. Sorting by the digits then
            // gives, for example, 1080p, 720p, 480p, with Auto last because it has no digits and
            // maps to 0.
            video.value = deduped.sortedByDescending { triple ->
                // sort by numeric part of label
                triple.third.filter { it.isDigit() }.toIntOrNull() ?: 0
            }
        }
    }

    /**
     * Only a counter is kept, increased by one on each callback, so observers see every change;
     * the VideoSize itself is not stored.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        sizeChanges.value = sizeChanges.value + 1
    }

}
