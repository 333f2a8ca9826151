/*
 * Coroutine body that empties a search query held in a Compose MutableState, but only when the
 * flag captured at construction allows it. create and invoke follow the usual pattern: they build
 * a fresh instance per run and then call invokeSuspend, which completes in one step without
 * suspending.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

public final class ClearSearchLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
        /**
         * The value is fixed when the instance is built, so a later change in the caller does not
         * reach an instance that already exists.
         */
        public final boolean canClearSearch;
        public final MutableState<String> query;

        public ClearSearchLambda(boolean canClearSearch, MutableState<String> query, kotlin.coroutines.Continuation continuation) {
            super(2, continuation);
            this.canClearSearch = canClearSearch;
            this.query = query;
        }

        @Override
        public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
            return new ClearSearchLambda(this.canClearSearch, this.query, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((ClearSearchLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            // With canClearSearch false the body does nothing and the query keeps its text; with
            // true the query becomes the empty string.
            if (this.canClearSearch) {
                this.query.setValue("");
            }
            return kotlin.Unit.INSTANCE;
        }
    }
