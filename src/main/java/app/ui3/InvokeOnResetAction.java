/*
 * Coroutine body that consumes a one-shot reset flag: if the flag is set, it clears the flag and
 * then calls the onReset callback. Running it again while the flag is cleared does nothing.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class InvokeOnResetAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $onReset;
    public final MutableState $resetFlag$delegate;

    public InvokeOnResetAction(Function0 function0, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$onReset = function0;
        this.$resetFlag$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeOnResetAction(this.$onReset, this.$resetFlag$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        InvokeOnResetAction create = (InvokeOnResetAction) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutableState mutableState = this.$resetFlag$delegate;
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            // The flag is cleared before the callback runs. If onReset sets it again, that new
            // request survives for a later run; if onReset throws, the flag stays cleared.
            mutableState.setValue(false);
            this.$onReset.invoke();
        }
        return Unit.INSTANCE;
    }
}
