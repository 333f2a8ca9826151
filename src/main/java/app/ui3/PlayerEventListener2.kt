/*
 * Bridges ExoPlayer callbacks into Compose state. Play, pause, buffering and end-of-media events
 * update the shared flags and counters, and track changes refresh the audio and subtitle option
 * lists. With auto-play enabled, stopping playback saves watch progress through saveWatchProgress
 * using the player's current position and duration, and reaching the end bumps repeatCount. Track
 * changes also pick a default video group when there are several and one of them is portrait. The
 * caller creates all state holders; this listener writes the mutable ones and passes the others
 * through to saveWatchProgress.
 */
package app.ui3

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeriesInfo

class PlayerEventListener2(
    private val player: ExoPlayer,
    private val isPlaying: MutableState<Boolean>,
    private val autoPlayEnabled: MutableState<Boolean>,
    private val playbackPosition: State<XtreamEpisode?>,
    private val playbackDuration: State<String>,
    private val context: Context,
    private val item: CatalogItem,
    private val playbackState: State<String?>,
    private val seekState: MutableState<XtreamSeriesInfo?>,
    private val loadState: State<String>,
    private val bufferingState: State<Long>,
    private val isBuffering: MutableState<Boolean>,
    private val repeatCount: MutableState<Int>,
    private val audioTracks: MutableState<List<Pair<Tracks.Group, Int>>>,
    private val subtitleOptions: MutableState<List<Pair<Tracks.Group, Int>>>
) : Player.Listener {
    /**
     * The playing flag is mirrored first, so the UI reflects pauses even when auto-play is off and
     * no progress is saved.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        this.isPlaying.value = isPlaying
        if (!isPlaying && this.autoPlayEnabled.value) {
            val currentPosition = this.player.currentPosition
            // Media3 reports unknown times as a negative constant, so both values are clamped to
            // zero; an unprepared stream with its duration unset saves durationMs 0.
            val positionMs = if (currentPosition < 0L) 0L else currentPosition
            val duration = this.player.duration
            val durationMs = if (duration < 0L) 0L else duration
            
            saveWatchProgress(
                this.playbackPosition, 
                this.playbackDuration, 
                this.context, 
                this.item, 
                this.playbackState, 
                this.seekState, 
                this.loadState, 
                this.bufferingState, 
                positionMs, 
                durationMs
            )
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Player.STATE_BUFFERING is 2, so isBuffering is true only while buffering and false for
        // idle, ready and ended.
        this.isBuffering.value = state == 2
        // State 4 is Player.STATE_ENDED; each time media ends with auto-play on, repeatCount goes
        // up by one.
        if (state == 4 && this.autoPlayEnabled.value) {
            val state = this.repeatCount
            state.value += 1
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        error.message
    }

    override fun onTracksChanged(tracks: Tracks) {
        val tracksList = tracks.groups
        val groups = tracksList.filter { it.type == 2 }
        for (group in groups) {
            for (j in 0 until group.length) {
                val format = group.mediaTrackGroup.getFormat(j)
                group.isTrackSupported(j)
                group.isTrackSelected(j)
            }
        }
        val audioGroups = tracksList.filter { it.type == 1 }
        for (group in audioGroups) {
            for (j in 0 until group.length) {
                val format = group.mediaTrackGroup.getFormat(j)
                group.isTrackSupported(j)
                group.isTrackSelected(j)
            }
        }
        // With several video groups and no override on any of them yet, a portrait group
        // present means the largest landscape group is forced.
        val videoGroups = tracksList.filter { it.type == 2 }
        // Track type 2 is video; a single video group needs no choice, so this block only runs for
        // two or more.
        if (videoGroups.size > 1) {
            val parameters = this.player.trackSelectionParameters
            val overrides = parameters.overrides
            var hasOverride = false
            val iterator = overrides.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Any existing override keyed by one of these groups counts as a prior choice and
                // stops the default from being applied. The same check stops the override set
                // below from being reapplied on the tracks change it triggers.
                if (videoGroups.any { it.mediaTrackGroup == key }) {
                    hasOverride = true
                    break
                }
            }
            if (!hasOverride && videoGroups.isNotEmpty()) {
                // Only the first track of each group is checked; a group is portrait when its
                // width is known and its height exceeds its width, e.g. 1080x1920.
                val anyPortrait = videoGroups.any { group ->
                    val f = group.getTrackFormat(0)
                    f.width > 0 && f.height > f.width
                }
                if (anyPortrait) {
                    // Landscape groups score width times height, and portrait or unknown-width
                    // groups score 0, so 1920x1080 (2073600) beats 1280x720 (921600); if every
                    // group scores 0, the first group wins.
                    val primaryGroup = videoGroups.maxByOrNull { group ->
                        val f = group.getTrackFormat(0)
                        val w = f.width
                        if (w > 0) {
                            val h = f.height
                            if (w >= h) {
                                w * h
                            } else 0
                        } else 0
                    }
                    if (primaryGroup != null) {
                        // Posting to the main looper defers the parameter change until after this
                        // callback returns, and runs it on the main thread.
                        Handler(Looper.getMainLooper()).post {
                            // All video overrides are cleared before track 0 of the chosen group
                            // is added, so exactly one video override remains.
                            val params = this.player.trackSelectionParameters.buildUpon()
                                .clearOverridesOfType(2)
                                .addOverride(TrackSelectionOverride(primaryGroup.mediaTrackGroup, 0))
                                .build()
                            this.player.trackSelectionParameters = params
                        }
                    }
                }
            }
        }
        // Every audio track is listed, supported or not, as a group-and-index pair.
        val audioSelections = tracksList.filter { it.type == 1 }
        this.audioTracks.value = audioSelections.flatMap { group -> 
            (0 until group.length).map { index -> Pair(group, index) } 
        }
        // Subtitles are keyed by normalised language so duplicates collapse: "EN " and "en" both
        // become "en" and the later track wins, and tracks without a language share "und".
        val subtitleMap = mutableMapOf<String, Pair<Tracks.Group, Int>>()
        val textGroups = tracksList.filter { it.type == 3 }
        for (group in textGroups) {
            for (index in 0 until group.length) {
                if (group.isTrackSupported(index)) {
                    val format = group.mediaTrackGroup.getFormat(index)
                    val language = format.language?.lowercase()?.trim() ?: "und"
                    subtitleMap[language] = Pair(group, index)
                }
            }
        }
        // The list follows the order in which each language first appeared, because mutableMapOf
        // keeps insertion order.
        this.subtitleOptions.value = subtitleMap.values.toList()
    }
}
