/*
 * Builds a click handler that clears every audio track override and then pins track sourceIndex of
 * the given group. It then sets expanded to false, closing whatever menu reads that state.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

internal fun TrackOverrideSelector(
    player: ExoPlayer,
    group: Tracks.Group,
    sourceIndex: Int,
    expanded: MutableState<Boolean?>,
): () -> Unit = {
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
        .addOverride(TrackSelectionOverride(group.mediaTrackGroup, sourceIndex))
        .build()
    expanded.value = false
}
