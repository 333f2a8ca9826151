/*
 * Cleanup that runs when a Compose DisposableEffect leaves composition around an ExoPlayer. It
 * saves watch progress and then stops and releases the player. The two constructors differ only in
 * argument order, and they set kind to 1 or 0. Kind 1 also puts the activity back in portrait and
 * shows the system bars before saving. Progress comes from the player's position and duration,
 * each clamped at 0, and is passed to VodDetailScreenKt.saveWatchProgress along with the stored
 * states and the catalog item.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.catalog.CatalogItem;

public final class PlayerDisposable implements DisposableEffectResult {
    /**
     * 1 for the constructor that takes context second, 0 for the one that takes the two states
     * first; dispose branches only on this value.
     */
    public final int kind;

    public PlayerDisposable(ExoPlayer exoPlayer, Context context, State state, CatalogItem catalogItem, State state2, State state3, State state4, State state5) {
        this.kind = 1;

        this.player = exoPlayer;
        this.context = context;
        this.playerState = state;
        this.item = catalogItem;

        this.fullscreenState = state2;
        this.stateG = state3;
        this.stateH = state4;
        this.stateI = state5;
    }

    public PlayerDisposable(ExoPlayer exoPlayer, State state, State state2, Context context, CatalogItem catalogItem, State state3, State state4, State state5) {
        this.kind = 0;

        this.player = exoPlayer;
        this.playerState = state;
        this.fullscreenState = state2;
        this.context = context;
        this.item = catalogItem;

        this.stateG = state3;
        this.stateH = state4;
        this.stateI = state5;
    }

    public final ExoPlayer player;
    public final State playerState;
    public final State fullscreenState;
    public final Context context;
    public final CatalogItem item;
    public final State stateG;
    public final State stateH;
    public final State stateI;

    @Override
    public final void dispose() {
        int i = this.kind;
        ExoPlayer player = this.player;
        long currentPosition = player.getCurrentPosition();
        // Both values are clamped to 0 so saveWatchProgress never receives a negative time. This
        // matters for duration, because Media3 reports C.TIME_UNSET, which is negative, while the
        // length is unknown.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        long duration = player.getDuration();
        if (duration < 0) {
            duration = 0;
        }
        Context context = this.context;
        CatalogItem item = this.item;
        State state = this.stateG;
        State state2 = this.playerState;
        // Kind 0 saves progress only and leaves orientation and system bars as they are.
        if (i == 0) {
            VodDetailScreenKt.saveWatchProgress(currentPosition, duration, context, state2, this.fullscreenState, state, stateH, this.stateI, item);
        } else {
            // Back to portrait and the window controller when leaving the player
            Activity activity = context instanceof Activity ? (Activity) context : null;
            // A Context that is not an Activity, such as an application context, skips the
            // orientation and system-bar restore, but progress is still saved below.
            Window window = (activity == null) ? null : activity.getWindow();
            if (window != null) {
                activity.setRequestedOrientation(1);
                View decorView = window.getDecorView();
                SoftwareKeyboardControllerCompat viewController = new SoftwareKeyboardControllerCompat(decorView);
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 30 ? new WindowInsetsControllerCompat(window, decorView)
                        : sdk >= 26 ? new WindowInsetsControllerCompat(window, decorView)
                        : new WindowInsetsControllerCompat(window, decorView)).show(WindowInsetsCompat.Type.systemBars());
            }
            VodDetailScreenKt.saveWatchProgress(currentPosition, duration, context, state2, this.fullscreenState, state, stateH, this.stateI, item);
        }
        // Stop and release come only after position and duration have been read, and the player
        // must not be used by anyone once this dispose has run.
        player.stop();
        player.release();
    }
}
