/*
 * A coroutine body that requests focus on the stored FocusRequester and then completes. It never
 * suspends, so focus is requested as soon as the coroutine first runs. create and invoke only copy
 * the requester into a fresh instance tied to the caller's continuation.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class FocusRequestDelay extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester requester;

    public FocusRequestDelay(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FocusRequestDelay(requester, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FocusRequestDelay) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Nothing here catches an exception from requestFocus, so if the requester is not attached
        // to a focusable node, the coroutine fails.
        requester.requestFocus();
        return Unit.INSTANCE;
    }
}
