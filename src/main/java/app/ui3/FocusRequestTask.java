/*
 * Requests focus on the stored FocusRequester from inside a coroutine and swallows any Throwable
 * that the request throws. create copies the requester and keeps the launching scope in value.
 * invoke then runs invokeSuspend on that copy with Unit, and the copy completes with Unit whether
 * or not focus succeeded.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class FocusRequestTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final FocusRequester requester;

    public FocusRequestTask(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusRequestTask FocusRequestTask = new FocusRequestTask(requester, continuation);
        // invokeSuspend casts value to CoroutineScope, so each instance that gets run must be made
        // through create with the scope as obj.
        FocusRequestTask.value = obj;
        return FocusRequestTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FocusRequestTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.value;
        // Caught so that a focus failure, for example from a requester not yet attached, does not
        // fail the coroutine.
        try {
            requester.requestFocus();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
