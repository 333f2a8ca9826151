/*
 * Sets the shared boolean flag to false when the coroutine runs, then completes at once. create
 * and invoke build a new instance around the same MutableState for each launch, so the write lands
 * in the caller's state object and any composition reading it sees false.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((ResetFlagEffect) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int zeroValue = DeportesScreenTvKtKt.getZeroValue();
        // Boolean.FALSE is stored as an object because the MutableState is raw.
        flag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
