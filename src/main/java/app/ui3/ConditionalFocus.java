/*
 * A coroutine body that hands the stored FocusRequester to the action callback when enabled is
 * true. When enabled is false it does nothing and finishes at once. invoke builds a fresh copy
 * through create, bound to the caller's continuation, and runs invokeSuspend on that copy, so the
 * same instance can be launched more than once.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConditionalFocus extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final Function1 action;
    public final FocusRequester requester;

    public ConditionalFocus(boolean z4, Function1 eventCallback, FocusRequester focusRequester, Continuation continuation) {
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
        return ((ConditionalFocus) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one, before any side effect runs.
        ResultKt.throwOnFailure(result);
        if (enabled) {
            // The callback decides what to do with the requester; this class only gates the call
            // on the flag.
            action.invoke(requester);
        }
        return Unit.INSTANCE;
    }
}
