/*
 * Mirrors ExoPlayer events into Compose state shared with the caller. Playing and buffering flags
 * are copied straight through. When playback stops with autoAdvance on, position and duration go
 * to saveWatchProgress, and reaching the end bumps playlistIndex. On each track change it rebuilds
 * the audio option list and a per-language subtitle list. Unless a current video group is manually
 * overridden, it also posts a TrackSelectionRunnable on the main looper for the largest landscape
 * video group.
 */
package app.ui3

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

class PlayerEventListener(
    val player: ExoPlayer,
    val isPlaying: MutableState<Boolean>,
    val autoAdvance: MutableState<Boolean>,
    val sourceState: State<String>,
    val trackState: State<String>,
    val context: Context,
    val catalogItem: CatalogItem,
    val listState: State<String?>,
    val indexState: State<Double?>,
    val durationState: State<Long>,
    val isBuffering: MutableState<Boolean>,
    val playlistIndex: MutableState<Int>,
    val audioOptions: MutableState<List<Pair<Tracks.Group, Int>>>,
    val subtitleOptions: MutableState<List<Pair<Tracks.Group, Int>>>
) : Player.Listener {
    /**
     * Saving runs on every switch to not playing, so pauses, buffering stalls and the end of
     * playback all count, but only while autoAdvance is true.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        this.isPlaying.value = isPlaying
        if(!isPlaying) {
            val shouldAdvance = this.autoAdvance.value
            if(shouldAdvance) {
                // 暂停状态，保存观看进度
                val position = player.currentPosition
                // Position and duration are clamped to zero because ExoPlayer can report a
                // negative value when they are unknown; schedule carries the position and delay
                // the duration.
                val schedule = maxOf(position, 0L)
                val idx = player.duration
                val delay = maxOf(idx, 0L)
                saveWatchProgress(
                    schedule, delay, this.context, this.sourceState, this.trackState,
                    this.listState, this.indexState, this.durationState, this.catalogItem)
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // State 2 is Player.STATE_BUFFERING, so every other state clears the flag.
        val isBuffering = state == 2
        this.isBuffering.value = isBuffering

        // State 4 is Player.STATE_ENDED; only then, and only with autoAdvance on, playlistIndex
        // rises by one, e.g. 3 becomes 4, with no upper bound checked here.
        if ((state != 4) || !autoAdvance.value) return
        this.playlistIndex.value = this.playlistIndex.value + 1
    }

    override fun onPlayerError(error: PlaybackException) {
        error.message
    }

    override fun onTracksChanged(tracks: Tracks) {
        catalogItem.name
        var videoIdx = 0
        val groups = tracks.groups
        val list = mutableListOf<Tracks.Group>()
        for (g in groups) {
            // Type 2 is C.TRACK_TYPE_VIDEO; type 1 below is audio and type 3 is text.
            if (g.type == 2) {
                list.add(g)
            }
        }

        for (item in list) {
            videoIdx++
            for (i in 0 until item.length) {
                item.mediaTrackGroup.getFormat(i)
                item.isTrackSupported(i)
                item.isTrackSelected(i)
            }
        }

        var audioIdx = 0
        val groups2 = tracks.groups
        val audioList = mutableListOf<Tracks.Group>()
        for (g in groups2) {
            if (g.type == 1) {
                audioList.add(g)
            }
        }

        for (item in audioList) {
            audioIdx++
            for (i in 0 until item.length) {
                item.mediaTrackGroup.getFormat(i)
                item.isTrackSupported(i)
                item.isTrackSelected(i)
            }
        }

        val groups3 = tracks.groups
        val groups4 = mutableListOf<Tracks.Group>()
        for (g in groups3) {
            if (g.type == 2) {
                groups4.add(g)
            }
        }
        var manualOverride = false
        // An override counts only if its key track group equals one of the current video groups;
        // the scan continues after a match.
        label@ for ((mg, _) in this.player.trackSelectionParameters.overrides) {
            if (groups4.isNotEmpty()) {
                for (group in groups4) {
                    if (group.mediaTrackGroup == mg) {
                        manualOverride = true
                    }
                }
            }
        }
        // Auto-selection runs only when there are at least two video groups and none of them is
        // overridden.
        if (groups4.size <= 1 || manualOverride || groups4.isEmpty()) {
        } else {
            // Without a manual choice, pick the largest landscape video track
            val hasLandscape = groups4.any {
                val format = it.mediaTrackGroup.getFormat(0)
                // Each group is judged by its first format alone; equal width and height counts as
                // landscape.
                format.width > 0 && format.height <= format.width
            }
            if (hasLandscape) {
                val group7 = groups4.maxByOrNull {
                    val format = it.mediaTrackGroup.getFormat(0)
                    // Portrait or zero-width groups score 0, so 1920x1080 (2073600) beats 1280x720
                    // (921600); on a tie maxByOrNull keeps the first group.
                    if (format.width > 0 && format.width >= format.height) format.width * format.height else 0
                }
                if (group7 != null) {
                    // Posted to the main looper, so the runnable runs after this callback returns.
                    Handler(Looper.getMainLooper()).post(TrackSelectionRunnable(this.player, group7, 1))
                }
            }
        }

        val mutableList2 = arrayListOf<Pair<Tracks.Group, Int>>()
        val groups6 = tracks.groups
        val mutableList = arrayListOf<Tracks.Group>()
        for (g in groups6) {
            if (g.type == 1) {
                mutableList.add(g)
            }
        }
        // Every audio track index, supported or not, becomes its own option, in group order.
        for (gr in mutableList) {
            for (li in 0 until gr.length) {
                val option = Pair(gr, li)
                mutableList2.add(option)
            }
        }
        this.audioOptions.value = mutableList2

        val map = mutableMapOf<String, Pair<Tracks.Group, Int>>()
        val groups8 = tracks.groups
        val mutableList4 = arrayListOf<Tracks.Group>()
        for (g in groups8) {
            if (g.type == 3) {
                mutableList4.add(g)
            }
        }
        for (g6 in mutableList4) {
            for (sl in 0 until g6.length) {
                if (g6.isTrackSupported(sl)) {
                    // One subtitle option per language; tracks without a language go under "und"
                    val language = g6.mediaTrackGroup.getFormat(sl).language?.lowercase()?.let { it.trim().toString() }
                        ?: "und"
                    // A later track with the same language replaces the earlier one, so the last
                    // supported track per language wins; codes are lowercased and trimmed, so "EN
                    // " and "en" merge.
                    map[language] = Pair(g6, sl)
                }
            }
        }
        // mutableMapOf keeps insertion order, so each language stays where it first appeared even
        // after its entry is replaced.
        val list3 = map.values.toList()
        this.subtitleOptions.value = list3
    }

}
