/*
 * Requests focus for a captured FocusRequester once when launched, so a screen can set its
 * starting focus. create copies the requester and keeps the scope argument in L$0. invoke then
 * runs invokeSuspend, which does not suspend.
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

public final class InitialFocusRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final FocusRequester $focusRequester;

    public InitialFocusRequest(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$focusRequester = focusRequester;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        InitialFocusRequest initialFocusRequest = new InitialFocusRequest(this.$focusRequester, continuation);
        // The scope is kept only so invokeSuspend can read it back from L$0.
        initialFocusRequest.L$0 = obj;
        return initialFocusRequest;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((InitialFocusRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // A failing requestFocus, for instance before the requester is attached to a focus
        // modifier, is caught. createFailure's result is thrown away, so the failure does not end
        // the coroutine with an error.
        try {
            this.$focusRequester.requestFocus();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
