/*
 * Suspend lambda that asks one FocusRequester for focus and then finishes with Unit. invoke builds
 * a fresh copy through create and runs its invokeSuspend at once, so no suspension happens.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import androidx.compose.ui.focus.FocusRequester;

// Requests focus, ignoring any failure.
public final class FocusRequestEffect6 extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final FocusRequester focusRequester;

    public FocusRequestEffect6(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets its own instance bound to the new continuation, sharing the same requester
        // and keeping the scope argument.
        FocusRequestEffect6 focusRequestEffect6 = new FocusRequestEffect6(this.focusRequester, continuation);
        focusRequestEffect6.scope = value;
        return focusRequestEffect6;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FocusRequestEffect6) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, before any focus request is made.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // requestFocus can throw when the requester is not attached; any Throwable is caught
            // here and handed to ResultKt.createFailure.
            this.focusRequester.requestFocus();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        // The failure built in the catch is not returned, so the lambda completes with Unit
        // whether or not requestFocus threw.
        return Unit.INSTANCE;
    }
}
