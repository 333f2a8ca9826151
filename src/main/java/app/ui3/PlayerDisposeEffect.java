/*
 * Cleanup run by dispose when a Compose DisposableEffect ends, in one of two modes picked by the
 * constructor. Mode 0 reads the player's position and duration, restores the host window, saves
 * watch progress, then stops and releases the player. Mode 1 launches a background request built
 * from captured strings and numbers, but only while a boolean state is true. Both modes share the
 * same fields, and the field names do not match what each mode stores in them.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.catalog.CatalogItem;

public final class PlayerDisposeEffect implements DisposableEffectResult {
    /**
     * 0 from the player constructor, 1 from the string constructor; dispose branches on it before
     * casting any field.
     */
    public final int $type;
    public final MutableState $savedPositionEstado;
    public final Object $userScopeUsername;
    public final Object $parsedHeaders;
    public final Object $closing;
    public final State $finishedState;
    public final Object $userScopeHash;
    public final Object $savedPositionState;
    public final Object $savedDurationState;
    public final Object $item;

    /**
     * Mode 0: the player goes into $userScopeUsername, the Context into $parsedHeaders, and the
     * states into the slots later passed to saveWatchProgress.
     */
    public PlayerDisposeEffect(ExoPlayer exoPlayer, Context context, State state, State state2, CatalogItem catalogItem, State state3, MutableState mutableState, State state4, State state5) {
        this.$type = 0;
        this.$userScopeUsername = exoPlayer;
        this.$parsedHeaders = context;
        this.$closing = state;
        this.$finishedState = state2;
        this.$item = catalogItem;
        this.$userScopeHash = state3;
        this.$savedPositionEstado = mutableState;
        this.$savedPositionState = state4;
        this.$savedDurationState = state5;
    }

    /**
     * Mode 1: the first MutableState must hold a non-null Boolean, since dispose unboxes it.
     */
    public PlayerDisposeEffect(MutableState mutableState, String str, String str2, String str3, MutableState mutableState2, String str4, Integer num, Integer num2, Integer num3) {
        this.$type = 1;
        this.$savedPositionEstado = mutableState;
        this.$userScopeUsername = str;
        this.$parsedHeaders = str2;
        this.$closing = str3;
        this.$finishedState = mutableState2;
        this.$userScopeHash = str4;
        this.$savedPositionState = num;
        this.$savedDurationState = num2;
        this.$item = num3;
    }

    @Override
    public final void dispose() {
        int i3 = this.$type;
        if (i3 == 0) {
            ExoPlayer exoPlayer = (ExoPlayer) this.$userScopeUsername;
            // Negative readings are clamped to 0, so an unknown duration, which ExoPlayer reports
            // as a negative constant, is saved as 0.
            long currentPosition = exoPlayer.getCurrentPosition();
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            long duration = exoPlayer.getDuration();
            if (duration < 0) {
                duration = 0;
            }
            Context context = (Context) this.$parsedHeaders;
            // A Context that is not an Activity, or an Activity without a Window, skips the
            // orientation and system bar changes but still saves progress and releases the player.
            boolean isActivity = context instanceof Activity;
            Activity hostActivity = isActivity ? (Activity) context : null;
            Window window = hostActivity != null ? hostActivity.getWindow() : null;
            if (window != null) {
                Activity activity = isActivity ? (Activity) context : null;
                if (activity != null) {
                    // Back to portrait
                    activity.setRequestedOrientation(1);
                }
                View decorView = window.getDecorView();
                androidx.core.view.SoftwareKeyboardControllerCompat decorViewCompat = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                int sdkInt = Build.VERSION.SDK_INT;
                // Insets controller variant chosen by SDK level
                (sdkInt >= 30 ? new androidx.core.view.WindowInsetsControllerCompat(window, decorView)
                        : sdkInt >= 26 ? new androidx.core.view.WindowInsetsControllerCompat(window, decorView)
                        : new androidx.core.view.WindowInsetsControllerCompat(window, decorView)).show(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            }
            // Runs before stop and release, with the clamped position and duration read at the
            // start of dispose.
            SeriesDetailScreenKt.saveWatchProgress((State) this.$closing, this.$finishedState, (Context) this.$parsedHeaders, (CatalogItem) this.$item, (State) this.$userScopeHash, this.$savedPositionEstado, (State) this.$savedPositionState, (State) this.$savedDurationState, currentPosition, duration);
            exoPlayer.stop();
            exoPlayer.release();
            return;
        }
        if (((Boolean) this.$savedPositionEstado.getValue()).booleanValue()) {
            // GlobalScope ties this request to no lifecycle, so it keeps running on the IO
            // dispatcher after the composition is gone. The second constructor string is passed
            // first and the first string second.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new StopViewingLambda((String) this.$parsedHeaders, (String) this.$userScopeUsername, (String) this.$closing, (MutableState) this.$finishedState, (String) this.$userScopeHash, (Integer) this.$savedPositionState, (Integer) this.$savedDurationState, (Integer) this.$item, null));
        }
    }
}
