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
public final class FocusRequestEffect extends SuspendLambda implements Function2 {
    public Object value;
    public final FocusRequester requester;

    public FocusRequestEffect(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusRequestEffect FocusRequestEffect = new FocusRequestEffect(requester, continuation);
        // Keeps the scope passed in; invokeSuspend casts it but reads nothing from it.
        FocusRequestEffect.value = obj;
        return FocusRequestEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FocusRequestEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.value;
        // A failure from requestFocus, such as a requester not yet attached, is caught and
        // dropped, so the effect always ends with Unit.
        try {
            requester.requestFocus();
        } catch (Throwable th) {
            ResultUtils.createFailure(th);
        }
        return UnitValue.INSTANCE;
    }
}
