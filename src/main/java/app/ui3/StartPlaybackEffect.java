/*
 * Loads a URL into a captured ExoPlayer and starts it, optionally from a saved position, then
 * marks a Compose state as playing. invoke copies the captured values through create and runs
 * invokeSuspend once, with no suspension.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartPlaybackEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExoPlayer $player;
    public final String $url;
    public final long $startPositionMs;
    public final MutableState $isPlaying;

    /**
     * Parameter order differs from field order, and create must pass them as position,
     * continuation, state, player, url.
     */
    public StartPlaybackEffect(long j, Continuation continuation, MutableState mutableState, ExoPlayer exoPlayer, String str) {
        super(2, continuation);
        this.$player = exoPlayer;
        this.$url = str;
        this.$startPositionMs = j;
        this.$isPlaying = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new StartPlaybackEffect(this.$startPositionMs, continuation, this.$isPlaying, this.$player, this.$url);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StartPlaybackEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        ExoPlayer exoPlayer = this.$player;
        exoPlayer.setMediaItem(MediaItem.fromUri(this.$url));
        exoPlayer.prepare();
        long j = this.$startPositionMs;
        // Only positive positions seek. 0 or a negative value starts from the default position,
        // while 90000 seeks to 90 seconds, after prepare() has been called.
        if (j > 0) {
            exoPlayer.seekTo(j);
        }
        exoPlayer.play();
        // The flag is set right after play() is requested, without waiting for the player to
        // report that it is actually playing.
        this.$isPlaying.setValue(true);
        return Unit.INSTANCE;
    }
}
