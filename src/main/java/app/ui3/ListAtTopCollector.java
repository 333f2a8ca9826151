/*
 * Suspend lambda that reads a LazyGridState once and reports to a callback whether the first
 * visible item is the first item. invoke goes through create to a fresh instance and runs
 * invokeSuspend immediately, so the check and the callback happen within that call.
 */
package app.ui3;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import androidx.compose.foundation.lazy.grid.LazyGridState;

// Tells the callback whether the grid's first visible item is item 0.
public final class ListAtTopCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 onTopChanged;

    public final LazyGridState gridState;

    public ListAtTopCollector(Function1 eventCallback, LazyGridState lazyGridState, Continuation continuation) {
        super(2, continuation);
        this.onTopChanged = eventCallback;
        this.gridState = lazyGridState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is not kept, because this lambda only needs the callback and grid
        // state.
        return new ListAtTopCollector(this.onTopChanged, this.gridState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ListAtTopCollector) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Sends true when the first visible index is 0 and false otherwise. For example, index 3
        // sends false. The value reflects the grid at the moment of this call only.
        this.onTopChanged.invoke(Boolean.valueOf(this.gridState.getFirstVisibleItemIndex() == 0));
        return Unit.INSTANCE;
    }
}
