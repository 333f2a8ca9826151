/*
 * Coroutine body that advances to the next episode once the series completion value is non-zero.
 * It asks SlotManager for the episode after the one being watched among the visible slots. It then
 * sets both user flags to true, starts that episode on the player through the launched effect's
 * scope, and bumps a playback trigger counter. If there is no next episode, nothing changes.
 */
package app.ui3;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.xtream.XtreamEpisode;

import continuations.Continuation;
import result.ResultKt;
import app.continuation.SuspendLambda;
import app.coroutine.start.CoroutineSingletons;
import functions.Function2;
import coroutines.CoroutineScope;
import base.Unit;

public final class PlaybackProgressAction extends SuspendLambda implements Function2 {
    public final MutableIntState $playbackTrigger$delegate;
    public final ExoPlayer $player;
    public final MutableState $seriesCompleted$delegate;
    public final CoroutineScope $this_LaunchedEffect;
    public final MutableState $userHasInteracted$delegate;
    public final MutableState $userPaused$delegate;
    public final MutableState $visibleSlots$delegate;
    public final MutableState $watchingEpisode$delegate;
    public final MutableState $watchingSeriesTitle$delegate;
    public final MutableState $watchingCoverUrl$delegate;

    /**
     * Arguments map in order to seriesCompleted, watchingEpisode, visibleSlots, userHasInteracted,
     * userPaused, the effect scope, the player, watchingSeriesTitle, watchingCoverUrl and
     * playbackTrigger. create must pass them in this same order.
     */
    public PlaybackProgressAction(MutableState state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, CoroutineScope coroutineScope, ExoPlayer exoPlayer, MutableState mutableState5, MutableState mutableState6, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.$seriesCompleted$delegate = state;
        this.$watchingEpisode$delegate = mutableState;
        this.$visibleSlots$delegate = mutableState2;
        this.$userHasInteracted$delegate = mutableState3;
        this.$userPaused$delegate = mutableState4;
        this.$this_LaunchedEffect = coroutineScope;
        this.$player = exoPlayer;
        this.$watchingSeriesTitle$delegate = mutableState5;
        this.$watchingCoverUrl$delegate = mutableState6;
        this.$playbackTrigger$delegate = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackProgressAction(this.$seriesCompleted$delegate, this.$watchingEpisode$delegate, this.$visibleSlots$delegate, this.$userHasInteracted$delegate, this.$userPaused$delegate, this.$this_LaunchedEffect, this.$player, this.$watchingSeriesTitle$delegate, this.$watchingCoverUrl$delegate, this.$playbackTrigger$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        PlaybackProgressAction create = (PlaybackProgressAction) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        State state = this.$seriesCompleted$delegate;
        int initMarker = SlotManager.initMarker;
        // seriesCompleted is read as a Number and compared with 0, so any non-zero value, such as
        // 1, triggers the advance.
        if (((Number) state.getValue()).intValue() != 0) {
            MutableState watchingEpisode = this.$watchingEpisode$delegate;
            // The current episode is read once here for nextEpisode, while startPlayback receives
            // the state object itself rather than this value.
            XtreamEpisode nextEpisode = SlotManager.nextEpisode(this.$visibleSlots$delegate, (XtreamEpisode) watchingEpisode.getValue());
            if (nextEpisode != null) {
                SlotManager.setUserHasInteracted(this.$userHasInteracted$delegate, true);
                SlotManager.setUserPaused(this.$userPaused$delegate, true);
                SlotManager.startPlayback(this.$this_LaunchedEffect, this.$player, this.$watchingSeriesTitle$delegate, watchingEpisode, this.$watchingCoverUrl$delegate, nextEpisode);
                MutableIntState mutableIntState = this.$playbackTrigger$delegate;
                // Increments by one instead of setting a fixed value, so each advance yields a new
                // value (for example, 3 becomes 4) and a repeated advance still registers as a
                // change.
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
            }
        }
        return Unit.INSTANCE;
    }
}
