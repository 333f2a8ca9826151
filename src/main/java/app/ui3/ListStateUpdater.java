/*
 * Suspend lambda that puts a given ArrayList into a MutableState and completes with Unit. invoke
 * builds a fresh instance through create and runs invokeSuspend directly, so the state is set
 * during that call.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Stores the list in the given state.
public final class ListStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ArrayList items;

    public final MutableState listState;

    public ListStateUpdater(ArrayList arrayList, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.items = arrayList;
        this.listState = mutableState;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The new instance carries the same list and state references, and the scope argument is
        // not stored.
        return (Continuation) new ListStateUpdater(this.items, this.listState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ListStateUpdater) (Continuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int initialIndex = VivoScreenKtKt.initialIndex;
        // The very ArrayList passed to the constructor becomes the state's value, not a copy of
        // it.
        this.listState.setValue(this.items);
        return Unit.INSTANCE;
    }
}
