/*
 * Listens to an ExoPlayer and mirrors its state into Compose state holders: the playing and
 * buffering flags, plus the lists of selectable audio and text tracks. When playback stops while
 * resumeOnPlay is set, it passes the clamped position and duration, the item and the playlist,
 * queue, index and duration states to saveWatchProgress. On each track change it may also post a
 * video override to the main looper when there are several video groups, at least one of them is
 * portrait, and none of them is already overridden.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

class PlayerStateListener2(
    private val player: ExoPlayer,
    private val isPlaying: MutableState<Boolean>,
    private val resumeOnPlay: MutableState<Boolean>,
    private val positionState: State<String>,
    private val context: Context,
    private val item: CatalogItem,
    private val playlistState: State<String>,
    private val queueState: State<String?>,
    private val indexState: State<Double?>,
    private val durationState: State<Long>,
    private val isBuffering: MutableState<Boolean>,
    private val audioTracks: MutableState<List<Pair<Tracks.Group, Int>>>,
    private val textTracks: MutableState<List<Pair<Tracks.Group, Int>>>,
) : Player.Listener {
    override fun onIsPlayingChanged(v: Boolean) {
        isPlaying.value = v
        // Progress is saved only on a transition to not playing, and only while resumeOnPlay is
        // true.
        if (!v && resumeOnPlay.value) {
            // ExoPlayer reports C.TIME_UNSET, a negative value, for unknown times, so negatives
            // are clamped to 0; a stream with unknown duration saves d = 0.
            val p = player.currentPosition.takeIf { it >= 0 } ?: 0L
            val d = player.duration.takeIf { it >= 0 } ?: 0L
            saveWatchProgress(
                p, d,
                context,
                positionState,
                playlistState,
                queueState,
                indexState,
                durationState,
                item
            )
        }
    }

    override fun onPlaybackStateChanged(v: Int) {
        // Any other state, such as ready, ended or idle, clears the flag.
        isBuffering.value = v == Player.STATE_BUFFERING
    }

    override fun onPlayerError(error: PlaybackException) {
        val szErr = error.message
    }

    override fun onTracksChanged(tracks: Tracks) {
        val szName = item.name
        val currentVideoGroups = tracks.groups.filter { it.type == androidx.media3.common.C.TRACK_TYPE_VIDEO }
        currentVideoGroups.forEachIndexed { i, grp ->
            for (j in 0 until grp.length) {
                val f = grp.mediaTrackGroup.getFormat(j)
                grp.isTrackSupported(j)
                grp.isTrackSelected(j)
            }
        }
        tracks.groups.filter { it.type == androidx.media3.common.C.TRACK_TYPE_AUDIO }.forEachIndexed { i, grp ->
            for (j in 0 until grp.length) {
                val f = grp.mediaTrackGroup.getFormat(j)
                grp.isTrackSupported(j)
                grp.isTrackSelected(j)
            }
        }

        // Auto-apply landscape video override if multiple video groups exist and no override set
        run {
            // A single video group leaves nothing to choose, so the override step is skipped.
            if (currentVideoGroups.size > 1) {
                val existingOverrides = player.trackSelectionParameters.overrides
                // Overrides are keyed by TrackGroup; once the posted override is in place, later
                // track changes find it here and post no further override.
                val hasVideoOverride = existingOverrides.any { (trackGroup, _) ->
                    currentVideoGroups.any { it.mediaTrackGroup == trackGroup }
                }
                if (!hasVideoOverride) {
                    val portraitGroups = currentVideoGroups.filter {
                        // Only the first track's format is checked; a group counts as portrait
                        // when it is taller than wide, e.g. 1080x1920.
                        val f = it.getTrackFormat(0)
                        f.width > 0 && f.height > f.width
                    }
                    if (portraitGroups.isNotEmpty()) {
                        // Landscape or square groups score their pixel area and portrait ones
                        // score 0, so 1920x1080 (2073600) beats 1280x720 (921600); if every group
                        // is portrait, all scores tie at 0 and the first group wins.
                        val bestGroup = currentVideoGroups.maxByOrNull {
                            val f = it.getTrackFormat(0)
                            if (f.width > 0 && f.width >= f.height) f.width * f.height else 0
                        }
                        if (bestGroup != null) {
                            // The override runs later on the main looper, after this callback has
                            // returned.
                            val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
                            val overrideRunnable = TrackSelectionRunnable(
                                player,
                                bestGroup,
                                androidx.media3.common.C.TRACK_TYPE_VIDEO
                            )
                            mainHandler.post(overrideRunnable)
                        }
                    }
                }
            }
        }

        // Each supported audio track adds one (group, index) entry, so a group with three
        // supported tracks adds three; unsupported tracks are dropped.
        val audList = mutableListOf<Pair<Tracks.Group, Int>>()
        tracks.groups.filter { it.type == androidx.media3.common.C.TRACK_TYPE_AUDIO }.forEach { grp ->
            for (j in 0 until grp.length) if (grp.isTrackSupported(j)) audList.add(
                Pair(grp, j)
            )
        }
        audioTracks.value = audList

        // Text tracks are keyed by lowercased, trimmed language, with "und" when none is set, so
        // only the last supported track per language survives; e.g. two "en" tracks leave just the
        // second, kept in order of each language's first appearance.
        val textList = mutableMapOf<String, Pair<Tracks.Group, Int>>()
        tracks.groups.filter { it.type == androidx.media3.common.C.TRACK_TYPE_TEXT }.forEach { grp ->
            for (j in 0 until grp.length) {
                if (grp.isTrackSupported(j)) {
                    val lang = grp.mediaTrackGroup.getFormat(j).language?.lowercase()?.trim() ?: "und"
                    textList[lang] = Pair(grp, j)
                }
            }
        }
        textTracks.value = textList.values.toList()
    }
}
