/*
 * Coroutine body that starts an episode in an ExoPlayer and then records it in Compose state. It
 * loads the media URL, prepares the player, seeks to a saved position if one is given, and starts
 * playback. It then marks the episode as current, adds its id to the watched set, sets isPlaying
 * and clears the pending-load state.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.xtream.XtreamEpisode;

import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.SetsKt;

public final class EpisodeSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $currentEpisode;
    public final XtreamEpisode $episode;
    public final MutableState $isPlaying;
    public final String $mediaUrl;
    public final MutableState $pendingLoad;
    public final ExoPlayer $player;
    public final long $startPositionMs;
    public final MutableState $watchedIds;

    /**
     * Parameter order differs from field order: the four states come as watchedIds,
     * currentEpisode, isPlaying, pendingLoad, and create must keep that order.
     */
    public EpisodeSuspendLambda(long j, Continuation continuation, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, ExoPlayer exoPlayer, XtreamEpisode xtreamEpisode, String str) {
        super(2, continuation);
        this.$player = exoPlayer;
        this.$mediaUrl = str;
        this.$startPositionMs = j;
        this.$episode = xtreamEpisode;
        this.$watchedIds = mutableState;
        this.$currentEpisode = mutableState2;
        this.$isPlaying = mutableState3;
        this.$pendingLoad = mutableState4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpisodeSuspendLambda(this.$startPositionMs, continuation, this.$watchedIds, this.$currentEpisode, this.$isPlaying, this.$pendingLoad, this.$player, this.$episode, this.$mediaUrl);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        EpisodeSuspendLambda create = (EpisodeSuspendLambda) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MediaItem fromUri = MediaItem.fromUri(this.$mediaUrl);
        Player player = this.$player;
        player.setMediaItem(fromUri);
        player.prepare();
        // A start position of 0 or below means play from the beginning. For example, 90000 seeks
        // to 1:30 before play starts.
        if (this.$startPositionMs > 0) {
            player.seekTo(this.$startPositionMs);
        }
        player.play();
        this.$currentEpisode.setValue(this.$episode);
        MutableState mutableState = this.$watchedIds;
        // Replaces the set with a new one instead of changing it in place, so Compose sees a new
        // value. Adding an id that is already present leaves the set's contents the same.
        mutableState.setValue(SetsKt.plus((Set) mutableState.getValue(), this.$episode.getId()));
        this.$isPlaying.setValue(true);
        this.$pendingLoad.setValue(null);
        return Unit.INSTANCE;
    }
}
