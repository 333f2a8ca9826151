/*
 * Saves playback progress and frees the player when the composable that owns this ExoPlayer leaves
 * composition.
 */
package app.ui3;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.catalog.CatalogItem;

/**
 * Holds the player and the states needed to record progress when the effect is disposed.
 */
public final class PlayerDisposableEffect implements DisposableEffectResult {
    public final ExoPlayer $this_apply;
    public final State $watchedState;
    public final Context $context;
    public final CatalogItem $catalogItem;
    public final State $positionState;
    public final State $durationState;
    public final State $bufferingState;

    public PlayerDisposableEffect(ExoPlayer exoPlayer, State state, Context context, CatalogItem catalogItem, State state2, State state3, State state4) {
        this.$this_apply = exoPlayer;
        this.$watchedState = state;
        this.$context = context;
        this.$catalogItem = catalogItem;
        this.$positionState = state2;
        this.$durationState = state3;
        this.$bufferingState = state4;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Progress is read before stop() and release(), so the values describe the playback that
        // is ending.
        ExoPlayer player = this.$this_apply;
        long currentPosition = player.getCurrentPosition();
        // ExoPlayer reports a negative value for an unknown time, and these clamps turn that into
        // 0. For example, an unknown duration becomes 0, while a position of 125000 ms is kept.
        long position = currentPosition < 0L ? 0L : currentPosition;
        long duration = player.getDuration();
        long safeDuration = duration < 0L ? 0L : duration;
        // The current progress and the captured states are handed to onPlayerDisposed before the
        // player is shut down.
        PlayerScreenTVKt.onPlayerDisposed(this.$watchedState, this.$context, this.$catalogItem, this.$positionState, this.$durationState, this.$bufferingState, position, safeDuration);
        player.stop();
        player.release();
    }
}
