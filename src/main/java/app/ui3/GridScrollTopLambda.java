/*
 * Coroutine body that reports whether a lazy grid is scrolled to its top by calling a callback
 * with a Boolean. Each run gets a fresh instance from create. invokeSuspend reads the grid state
 * once and returns without suspending, so it reports the position at the moment it runs, not later
 * scrolling.
 */
package app.ui3;

import androidx.compose.foundation.lazy.grid.LazyGridState;

public final class GridScrollTopLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
        public final kotlin.jvm.functions.Function1 onScrolledTop;
        public final LazyGridState gridState;

        public GridScrollTopLambda(kotlin.jvm.functions.Function1 onScrolledTop, LazyGridState gridState, kotlin.coroutines.Continuation continuation) {
            super(2, continuation);
            this.onScrolledTop = onScrolledTop;
            this.gridState = gridState;
        }

        @Override
        public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
            return new GridScrollTopLambda(this.onScrolledTop, this.gridState, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((GridScrollTopLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            // The value is true only when the first visible item index is 0: index 0 gives true
            // and index 4 gives false. A first row that is partly scrolled off still counts as
            // index 0.
            this.onScrolledTop.invoke(Boolean.valueOf(this.gridState.getFirstVisibleItemIndex() == 0));
            return kotlin.Unit.INSTANCE;
        }
    }
