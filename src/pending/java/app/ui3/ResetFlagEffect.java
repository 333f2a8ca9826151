package app.ui3;

import androidx.compose.runtime.MutableState;
import app.continuation.SuspendLambda;
import app.coroutine.start.CoroutineSingletons;
import app.coroutines.Continuation;
import app.functions.Function2;
import app.lang.UnitValue;
import app.result.ResultUtils;
import app.scope.CoroutineScope;

/**
 * Sets the captured flag to false each time the effect is launched.
 */
public final class ResetFlagEffect extends SuspendLambda implements Function2 {
    public final MutableState flag;

    public ResetFlagEffect(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.flag = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFlagEffect(flag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        int zeroValue = DeportesScreenTvKt.ZeroValue;
        // The write is unconditional, so a flag that is already false is simply set again; this
        // lambda never sets it to true.
        flag.setValue(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }
}
