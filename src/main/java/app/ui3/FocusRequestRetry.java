/*
 * Asks a captured FocusRequester for focus once when the coroutine is launched, and lets a failed
 * request pass quietly. invoke calls create, which also keeps the scope argument in L$0, then runs
 * invokeSuspend, which never suspends.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestRetry extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final FocusRequester $focusRequester;

    public FocusRequestRetry(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$focusRequester = focusRequester;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        FocusRequestRetry focusRequestRetry = new FocusRequestRetry(this.$focusRequester, continuation);
        // L$0 is the only way invokeSuspend reaches the scope, because invoke passes Unit rather
        // than the scope into invokeSuspend.
        focusRequestRetry.L$0 = obj;
        return focusRequestRetry;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FocusRequestRetry) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // FocusRequester throws if it is not yet attached to a focus modifier. Any Throwable is
        // caught here and the result of createFailure is discarded, so the coroutine still
        // finishes normally with Unit.
        try {
            this.$focusRequester.requestFocus();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
