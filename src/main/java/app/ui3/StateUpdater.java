/*
 * Publishes a title and a visible flag from inside a coroutine. It writes value into titleState
 * first, then passes visibleState to MainScreens.setBooleanState with true. create copies the
 * string and both states into a fresh instance per launch, and invoke runs that copy with Unit,
 * completing once both writes are done.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import app.ui2.MainScreens;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String value;
    public final MutableState titleState;
    public final MutableState visibleState;

    public StateUpdater(String str, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.value = str;
        this.titleState = mutableState;
        this.visibleState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateUpdater(value, titleState, visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume throws here, so neither state changes in that case.
        ResultKt.throwOnFailure(result);
        titleState.setValue(value);
        MainScreens.INSTANCE.setBooleanState(visibleState, true);
        return Unit.INSTANCE;
    }
}
