/*
 * Calls the stored callback whenever the Media3 player enters state 4, which is
 * Player.STATE_ENDED; all other playback states pass without effect.
 */
package app.ui3;

import androidx.media3.common.Player;
import kotlin.jvm.functions.Function0;

public final class PlaybackEndListener implements Player.Listener {
    public final Function0 callback;

    public PlaybackEndListener(Function0 composeAction) {
        this.callback = composeAction;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == 4) {
            callback.invoke();
        }
    }
}
