package app.ui3;

import androidx.compose.runtime.MutableState;

/**
 * Empties the search query when launched, but only if canClearSearch was true.
 */
public final class ClearSearchLambda extends c2.i_2 implements k2.e_2 {
        public final boolean canClearSearch;
        public final MutableState<String> query;

        public ClearSearchLambda(boolean canClearSearch, MutableState<String> query, a2.e_2 continuation) {
            super(2, continuation);
            this.canClearSearch = canClearSearch;
            this.query = query;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new ClearSearchLambda(this.canClearSearch, this.query, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((ClearSearchLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            // The flag is captured when the block is built, so later changes do not affect a block
            // that is already running.
            if (this.canClearSearch) {
                int stateMarker = TvPinComposables.queryStateMarker;
                // Writing the state recomposes everything that reads query.
                this.query.setValue("");
            }
            return W1.r_2.a;
        }
    }
