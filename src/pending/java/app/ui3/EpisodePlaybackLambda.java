package app.ui3;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.xtream.XtreamEpisode;

import java.util.List;

/**
 * When autoplay is on, starts the episode that follows the current one from its beginning.
 */
public final class EpisodePlaybackLambda extends c2.i_2 implements k2.e_2 {
        public final MutableState<Float> bufferAlpha;
        public final MutableState<XtreamEpisode> currentEpisode;
        public final MutableState<List<XtreamEpisode>> episodes;
        public final u2.y_2 scope;
        public final MutableState shouldAutoplayNext;
        public final ExoPlayer player;
        public final MutableState<Long> userBoxPosition;
        public final MutableState<Float> volume;

        public EpisodePlaybackLambda(MutableState shouldAutoplayNext, MutableState<XtreamEpisode> currentEpisode, MutableState<List<XtreamEpisode>> episodes, u2.y_2 scope, ExoPlayer player, MutableState<Long> userBoxPosition, MutableState<Float> volume, MutableState<Float> bufferAlpha, a2.e_2 continuation) {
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
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new EpisodePlaybackLambda(this.shouldAutoplayNext, this.currentEpisode, this.episodes, this.scope, this.player, this.userBoxPosition, this.volume, this.bufferAlpha, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((EpisodePlaybackLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            // The autoplay state holds a number, not a Boolean; any non-zero value enables
            // autoplay.
            if (((Number) this.shouldAutoplayNext.getValue()).intValue() != 0) {
                XtreamEpisode next = SeriesDetailScreenKt.nextEpisode(this.episodes, this.currentEpisode.getValue());
                XtreamEpisode nextEpisode = next;
                // With no next episode, nothing is started and the current playback is left as it
                // is.
                if (next != null) {
                    // Uses the same player and state holders captured by this block, so the new
                    // episode plays in the same player.
                    SeriesDetailScreenKt.playEpisodeFromStart(this.scope, this.player, this.userBoxPosition, this.volume, this.currentEpisode, this.bufferAlpha, nextEpisode);
                }
            }
            return W1.r_2.a;
        }
    }
