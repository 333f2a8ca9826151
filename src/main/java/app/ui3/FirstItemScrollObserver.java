/*
 * Reports through a callback whether a lazy list is scrolled to its first item, checked once each
 * time the coroutine is launched. invoke copies the captured callback and list state into a new
 * instance through create, then runs invokeSuspend, which never suspends.
 */
package app.ui3;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FirstItemScrollObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onAtTop;
    public final LazyListState $listState;

    public FirstItemScrollObserver(Function1 function1, LazyListState lazyListState, Continuation continuation) {
        super(2, continuation);
        this.$onAtTop = function1;
        this.$listState = lazyListState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new FirstItemScrollObserver(this.$onAtTop, this.$listState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FirstItemScrollObserver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The index is read a single time when the coroutine runs, and nothing here keeps watching
        // the list. For example, index 0 gives true and index 3 gives false.
        this.$onAtTop.invoke(Boxing.boxBoolean(this.$listState.getFirstVisibleItemIndex() == 0));
        return Unit.INSTANCE;
    }
}
