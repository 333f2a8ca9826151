/*
 * Starts playback of one URI on an ExoPlayer inside a coroutine and marks the shared state as
 * playing. invokeSuspend sets the media item, prepares the player, seeks if needed, calls play and
 * then writes true into playingState, so the state turns true only after play has been requested.
 * create copies the four captured values into a fresh instance for each launch.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class MediaPlayStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExoPlayer player;
    public final String uri;
    public final long startPosition;
    public final MutableState playingState;

    public MediaPlayStarter(long startPosition, Continuation continuation, MutableState mutableState, ExoPlayer exoPlayer, String str) {
        super(2, continuation);
        this.player = exoPlayer;
        this.uri = str;
        this.startPosition = startPosition;
        this.playingState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MediaPlayStarter(startPosition, continuation, playingState, player, uri);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaPlayStarter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        player.setMediaItem(mediaItem);
        player.prepare();
        // A start position of 0 or less skips the seek. For example, 0 plays from the beginning,
        // while 90000 seeks to 90 seconds, because ExoPlayer positions are in milliseconds.
        if (startPosition > 0) {
            player.seekTo(startPosition);
        }
        player.play();
        playingState.setValue(true);
        return Unit.INSTANCE;
    }
}
