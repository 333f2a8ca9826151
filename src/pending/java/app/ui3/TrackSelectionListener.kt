/*
 * Mirrors ExoPlayer events into Compose state: playing and buffering flags, plus the audio and
 * subtitle track lists the UI picks from. When playback stops and the shouldResume overlay check
 * passes, the current position and duration are saved as watch progress. On each track change it
 * may also force a video override. This happens only when several video groups exist and at least
 * one is portrait, and the override goes to the largest landscape group. The override is posted to
 * the main looper instead of being set inside the callback.
 */
package app.ui3

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import java.util.Locale

class TrackSelectionListener(
    val player: ExoPlayer,
    val isPlaying: MutableState<Boolean>,
    val shouldResume: MutableState<Boolean>,
    val positionState: State<Long>,
    val context: Context,
    val item: CatalogItem,
    val savedPosition: State<Long>,
    val durationState: State<Long>,
    val resumeState: State<Long>,
    val isBuffering: MutableState<Boolean>,
    val audioTracks: MutableState<List<Pair<Tracks.Group, Int>>>,
    val subtitleTracks: MutableState<List<Pair<Tracks.Group, Int>>>
) : Player.Listener {
    override fun onIsPlayingChanged(isPlayingNow: Boolean) {
        isPlaying.value = isPlayingNow
        // Progress is saved only on the change to not playing, and only if isOverlayShown accepts
        // shouldResume.
        if (!isPlayingNow && isOverlayShown(shouldResume)) {
            // ExoPlayer can report C.TIME_UNSET, a negative value, before media is ready, so
            // negative position and duration are clamped to 0.
            val position = player.currentPosition.takeIf { it >= 0 } ?: 0L
            val duration = player.duration.takeIf { it >= 0 } ?: 0L
            saveWatchProgress(positionState, context, item, savedPosition, durationState, resumeState, position, duration)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Every other state, including READY, ENDED and IDLE, clears the buffering flag.
        isBuffering.value = playbackState == Player.STATE_BUFFERING
    }

    override fun onPlayerError(error: PlaybackException) {
        error.message
    }

    override fun onTracksChanged(tracks: Tracks) {
    item.name
    tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.forEachIndexed { groupIdx, group ->
    for (i in 0 until group.length) {
    val fmt = group.getTrackFormat(i)
    val supported = group.isTrackSupported(i)
    val selected = group.isTrackSelected(i)
    }
    }
    val _grps = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
    _grps.forEachIndexed { gIdx, _grp ->
    for (i in 0 until _grp.length) {
    val fmt = _grp.getTrackFormat(i)
    val supported = _grp.isTrackSupported(i)
    val selected = _grp.isTrackSelected(i)
    }
    }
    // The override is skipped if one is already keyed on a current video group, so the track
    // change caused by the override itself does not apply it again.
    val _alreadyForced = player.trackSelectionParameters.overrides.keys.any { tg ->
    tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.any { it.mediaTrackGroup == tg }
    }
    if (tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.size > 1 && !_alreadyForced) {
    val _grps2 = tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }
    // Only act when at least one video group is in portrait orientation
    val _hasValidHeight = _grps2.any { val w = it.getTrackFormat(0).width; w > 0 && it.getTrackFormat(0).height > w }
    if (_hasValidHeight) {
    // Prefer the largest landscape group; portrait or unknown sizes score zero
    val _bestGroup = _grps2.maxByOrNull { val f = it.getTrackFormat(0); if (f.width > 0 && f.width >= f.height) f.width * f.height else 0 }
    if (_bestGroup != null) {
    Handler(Looper.getMainLooper()).post {
    // Track index 0 of the chosen group is pinned, and setOverrideForType replaces any earlier
    // video override.
    player.trackSelectionParameters = player.trackSelectionParameters
        .buildUpon()
        .setOverrideForType(TrackSelectionOverride(_bestGroup.mediaTrackGroup, 0))
        .build()
    }
    }
    }
    }
    // Every audio track is listed as a (group, index) pair, including unsupported ones.
    val audioList = mutableListOf<Pair<Tracks.Group, Int>>()
    for (grp in tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }) {
    for (idx in 0 until grp.length) {
    audioList += (grp to idx)
    }
    }
    audioTracks.value = audioList
    // Keys are the normalized language, so only one subtitle per language survives. A later track
    // overwrites the value but keeps the key's first position; for example, en, es, EN gives [EN
    // track, es track]. Tracks with no language share the "und" key.
    val seenLangs = LinkedHashMap<String, Pair<Tracks.Group, Int>>()
    for (grp in tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }) {
    for (idx in 0 until grp.length) {
    if (!grp.isTrackSupported(idx)) continue
    val fmt = grp.mediaTrackGroup.getFormat(idx)
    // Lowercasing with Locale.ROOT keeps the keys the same whatever the device locale is.
    val lang = fmt.language?.lowercase(Locale.ROOT)?.trim() ?: "und"
    seenLangs[lang] = grp to idx
    }
    }
    val subList = seenLangs.values.toList()
    subtitleTracks.value = subList
    }
}
