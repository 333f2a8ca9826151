/*
 * Coroutine body that hides the player controls when the view is visible and isPlaying is false.
 * While playing, or when not visible, it leaves the controls as they are. It captures three
 * Compose states and runs once per invoke without suspending.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class HideControlsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $controlsVisible;
    public final MutableState $isPlaying;
    public final MutableState $isVisible;

    /**
     * Order is isVisible, isPlaying, controlsVisible, and create relies on that same order.
     */
    public HideControlsAction(MutableState mutableState, MutableState state, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$isVisible = mutableState;
        this.$isPlaying = state;
        this.$controlsVisible = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideControlsAction(this.$isVisible, this.$isPlaying, this.$controlsVisible, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        HideControlsAction create = (HideControlsAction) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Both states must hold non-null Booleans, or the cast and unboxing throw. Example:
        // visible and not playing sets controlsVisible to false.
        if (((Boolean) this.$isVisible.getValue()).booleanValue() && !((Boolean) this.$isPlaying.getValue()).booleanValue()) {
            this.$controlsVisible.setValue(false);
        }
        return Unit.INSTANCE;
    }
}
