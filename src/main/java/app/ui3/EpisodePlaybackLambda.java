/*
 * Coroutine body that, when run, moves playback to the episode after the current one if autoplay
 * is on. It reads the current episode and the episode list from Compose state and asks
 * SeriesDetailScreenKt.nextEpisode for the successor. It then hands that episode to
 * SeriesDetailScreenKt.playEpisode, together with the player, the scope and the position, volume
 * and buffer-alpha states. Each run gets a fresh instance from create, and invokeSuspend finishes
 * in one step without suspending.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.xtream.XtreamEpisode;

import java.util.List;

public final class EpisodePlaybackLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MutableState<Float> bufferAlpha;
        public final MutableState<XtreamEpisode> currentEpisode;
        public final MutableState<List<XtreamEpisode>> episodes;
        public final CoroutineScope scope;
        /**
         * Raw MutableState whose value is read as a Number; any nonzero int value means autoplay
         * is on.
         */
        public final MutableState shouldAutoplayNext;
        public final ExoPlayer player;
        public final MutableState<Long> userBoxPosition;
        public final MutableState<Float> volume;

        public EpisodePlaybackLambda(MutableState shouldAutoplayNext, MutableState<XtreamEpisode> currentEpisode, MutableState<List<XtreamEpisode>> episodes, CoroutineScope scope, ExoPlayer player, MutableState<Long> userBoxPosition, MutableState<Float> volume, MutableState<Float> bufferAlpha, Continuation continuation) {
            super(2, continuation);
            this.shouldAutoplayNext = shouldAutoplayNext;
            this.currentEpisode = currentEpisode;
            this.episodes = episodes;
            this.scope = scope;
            this.player = player;
            this.userBoxPosition = userBoxPosition;
            this.volume = volume;
            this.bufferAlpha = bufferAlpha;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new EpisodePlaybackLambda(this.shouldAutoplayNext, this.currentEpisode, this.episodes, this.scope, this.player, this.userBoxPosition, this.volume, this.bufferAlpha, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((EpisodePlaybackLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            // Example: a value of 1 starts the advance and 0 skips it; a Float value of 0.5
            // truncates to 0 through intValue and also skips.
            if (((Number) this.shouldAutoplayNext.getValue()).intValue() != 0) {
                XtreamEpisode next = SeriesDetailScreenKt.nextEpisode(this.episodes, this.currentEpisode.getValue());
                XtreamEpisode nextEpisode = next;
                // A null result means there is no following episode, so nothing is played and the
                // current episode state is left as it is.
                if (next != null) {
                    SeriesDetailScreenKt.playEpisode(this.scope, this.player, (MutableState) this.userBoxPosition, (MutableState) this.volume, (MutableState) this.currentEpisode, (MutableState) this.bufferAlpha, nextEpisode);
                }
            }
            return Unit.INSTANCE;
        }
    }
