/*
 * Coroutine body that sets a Compose boolean state to false when run; SetFlagCoroutine writes true
 * into a state held under the same field name. create binds a fresh instance to a continuation,
 * and invoke runs it once and returns Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $pendingActivation$delegate;

    public ClearFlagCoroutine(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$pendingActivation$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearFlagCoroutine(this.$pendingActivation$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearFlagCoroutine clearFlagCoroutine = (ClearFlagCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when resumed with a failed Result, so the flag is left unchanged on failure.
        ResultKt.throwOnFailure(obj);
        Boolean value = Boolean.FALSE;
        this.$pendingActivation$delegate.setValue(value);
        return Unit.INSTANCE;
    }
}
