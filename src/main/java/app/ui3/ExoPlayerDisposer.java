/*
 * Cleanup returned from a DisposableEffect that frees a captured ExoPlayer when the effect leaves
 * composition, with switchingField choosing how.
 */
package app.ui3;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

public final class ExoPlayerDisposer implements DisposableEffectResult {
    public final int switchingField;
    public final ExoPlayer player;

    public ExoPlayerDisposer(ExoPlayer exoPlayer, int i) {
        this.switchingField = i;
        this.player = exoPlayer;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Mode 1 stops playback before releasing. Mode 0 and any other value, such as 2 or -1,
        // only release.
        switch (this.switchingField) {
            case 0:
                this.player.release();
                return;
            case 1: {
                ExoPlayer exoPlayer = this.player;
                exoPlayer.stop();
                exoPlayer.release();
                return;
            }
            default:
                this.player.release();
                return;
        }
    }
}
