/*
 * Rewrites the player's track selection parameters so playback is pinned to the first track of one
 * track group, after removing all existing video overrides.
 */
package app.ui3

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

internal class TrackSelectionRunnable(
    private val player: ExoPlayer,
    private val trackGroup: Tracks.Group,
    private val kind: Int,
) : Runnable {
    /**
     * ExoPlayer requires its methods to be called on its application thread, so this runnable
     * works correctly only when posted to that thread.
     */
    override fun run() {
        // All four branches build identical parameters: clear every video override, then pin track
        // 0 of trackGroup. The result never depends on kind.
        when (kind) {
            // buildUpon starts from the current parameters, so non-video overrides and other
            // settings carry over; addOverride replaces any override already set for the same
            // group. Index 0 fixes the selection to the group's first format, so in a group of
            // three renditions the other two are not chosen while the override holds.
            0 -> player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                .addOverride(TrackSelectionOverride(trackGroup.mediaTrackGroup, 0))
                .build()
            1 -> player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                .addOverride(TrackSelectionOverride(trackGroup.mediaTrackGroup, 0))
                .build()
            2 -> player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                .addOverride(TrackSelectionOverride(trackGroup.mediaTrackGroup, 0))
                .build()
            else -> player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                .addOverride(TrackSelectionOverride(trackGroup.mediaTrackGroup, 0))
                .build()
        }
    }
}
