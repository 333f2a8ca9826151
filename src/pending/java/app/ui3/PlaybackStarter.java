/*
 * A one-shot coroutine body that hands a captured URL, start position, scope, player, context and
 * two Compose states to PlaybackUtils.startPlayback. The coroutine machinery calls invoke, which
 * uses create to build a fresh copy bound to the given continuation and then runs invokeSuspend
 * with Unit. The body never suspends, so it finishes within that first call.
 */
package app.ui3;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;
import app.continuation.SuspendLambda;
import app.coroutine.start.CoroutineSingletons;
import app.coroutines.Continuation;
import app.functions.Function2;
import app.lang.UnitValue;
import app.result.ResultUtils;
import app.scope.CoroutineScope;

public final class PlaybackStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final long position;
    public final CoroutineScope scope;
    public final ExoPlayer player;
    public final MutableState state;
    public final Context context;
    public final MutableState visibility;

    public PlaybackStarter(String str, long j4, CoroutineScope coroutineScope, ExoPlayer exoPlayer, MutableState mutableState, Context context, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.url = str;
        this.position = j4;
        this.scope = coroutineScope;
        this.player = exoPlayer;
        this.state = mutableState;
        this.context = context;
        this.visibility = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is discarded, so the copy keeps the captured scope and the scope a
        // caller passes never reaches startPlayback.
        return new PlaybackStarter(url, position, scope, player, state, context, visibility, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackStarter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so startPlayback runs only when resumption succeeded.
        ResultUtils.throwOnFailure(result);
        PlaybackUtils.startPlayback(scope, player, state, context, visibility, url, position);
        return UnitValue.INSTANCE;
    }
}
