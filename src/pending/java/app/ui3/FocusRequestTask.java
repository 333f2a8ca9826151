package app.ui3;

import androidx.compose.ui.focus.FocusRequester;
import app.continuation.SuspendLambda;
import app.coroutine.start.CoroutineSingletons;
import app.coroutines.Continuation;
import app.functions.Function2;
import app.lang.UnitValue;
import app.result.ResultUtils;
import app.scope.CoroutineScope;

/**
 * Asks the captured requester for focus once per launch.
 */
public final class FocusRequestTask extends SuspendLambda implements Function2 {
    public Object value;
    public final FocusRequester requester;

    public FocusRequestTask(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusRequestTask FocusRequestTask = new FocusRequestTask(requester, continuation);
        // Keeps the scope passed in; invokeSuspend casts it but reads nothing from it.
        FocusRequestTask.value = obj;
        return FocusRequestTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FocusRequestTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.value;
        // Any throwable from requestFocus, such as a requester not yet attached, is caught and
        // dropped, so the effect always returns Unit.
        try {
            requester.requestFocus();
        } catch (Throwable th) {
            ResultUtils.createFailure(th);
        }
        return UnitValue.INSTANCE;
    }
}
