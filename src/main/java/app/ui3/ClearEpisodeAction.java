/*
 * Coroutine body that resets two user-interaction flags, but only while the view is visible and
 * the main player was not already active. It reads and writes captured Compose MutableState
 * objects, so any composable reading them recomposes. The body never suspends and returns Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ClearEpisodeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $isVisible;
    public final MutableState $userHasInteracted$delegate;
    public final MutableState $userPaused$delegate;
    public final MutableState $wasMainPlayerActive;

    /**
     * Argument order is isVisible, wasMainPlayerActive, userHasInteracted, userPaused, and create
     * passes them back in that same order.
     */
    public ClearEpisodeAction(MutableState mutableState, MutableState state, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.$isVisible = mutableState;
        this.$wasMainPlayerActive = state;
        this.$userHasInteracted$delegate = mutableState2;
        this.$userPaused$delegate = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearEpisodeAction(this.$isVisible, this.$wasMainPlayerActive, this.$userHasInteracted$delegate, this.$userPaused$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ClearEpisodeAction create = (ClearEpisodeAction) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Example: with isVisible true and wasMainPlayerActive false, both flags are cleared; if
        // either check fails, nothing changes. The casts require both states to hold non-null
        // Booleans.
        if (((Boolean) this.$isVisible.getValue()).booleanValue() && !((Boolean) this.$wasMainPlayerActive.getValue()).booleanValue()) {
            this.$userHasInteracted$delegate.setValue(false);
            this.$userPaused$delegate.setValue(false);
        }
        return Unit.INSTANCE;
    }
}
