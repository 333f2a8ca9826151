package app.ui3;

import androidx.compose.ui.focus.FocusRequester;
import app.continuation.SuspendLambda;
import app.coroutine.start.CoroutineSingletons;
import app.coroutines.Continuation;
import app.functions.EventCallback;
import app.functions.Function2;
import app.lang.UnitValue;
import app.result.ResultUtils;
import app.scope.CoroutineScope;

/**
 * Hands the requester to the action only when the captured flag is set.
 */
public final class ConditionalFocus extends SuspendLambda implements Function2 {
    public final boolean enabled;
    public final EventCallback action;
    public final FocusRequester requester;

    public ConditionalFocus(boolean z4, EventCallback eventCallback, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.enabled = z4;
        this.action = eventCallback;
        this.requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConditionalFocus(enabled, action, requester, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConditionalFocus) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        // enabled is fixed at creation, so a change takes effect only when a new instance is
        // launched. When it is false, the lambda does nothing and returns Unit.
        if (enabled) {
            action.invoke(requester);
        }
        return UnitValue.INSTANCE;
    }
}
