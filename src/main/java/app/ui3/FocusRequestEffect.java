/*
 * A coroutine body that requests focus on the stored FocusRequester and carries on even if that
 * throws. create stores the launching CoroutineScope in value on the new copy, and invokeSuspend
 * reads it back before making the request. Any Throwable from requestFocus is caught inside
 * invokeSuspend, so the coroutine always completes with Unit.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final FocusRequester requester;

    public FocusRequestEffect(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.requester = focusRequester;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FocusRequestEffect FocusRequestEffect = new FocusRequestEffect(requester, continuation);
        // value has to be set here because invokeSuspend casts it to CoroutineScope, and invoke
        // always passes the scope as obj.
        FocusRequestEffect.value = obj;
        return (Continuation) FocusRequestEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FocusRequestEffect) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.value;
        // The catch covers focus errors such as a requester that is not yet attached, so they do
        // not propagate to the scope.
        try {
            requester.requestFocus();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
