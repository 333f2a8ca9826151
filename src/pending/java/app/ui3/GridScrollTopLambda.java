package app.ui3;

import androidx.compose.foundation.lazy.grid.LazyGridState;

/**
 * Reports to onScrolledTop whether the grid currently shows its first item.
 */
public final class GridScrollTopLambda extends c2.i_2 implements k2.e_2 {
        public final k2.c_2 onScrolledTop;
        public final LazyGridState gridState;

        public GridScrollTopLambda(k2.c_2 onScrolledTop, LazyGridState gridState, a2.e_2 continuation) {
            super(2, continuation);
            this.onScrolledTop = onScrolledTop;
            this.gridState = gridState;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new GridScrollTopLambda(this.onScrolledTop, this.gridState, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((GridScrollTopLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            // Only the index is checked, not the scroll offset, so a partly scrolled first item
            // still counts as top.
            this.onScrolledTop.invoke(Boolean.valueOf(this.gridState.getFirstVisibleItemIndex() == 0));
            return W1.r_2.a;
        }
    }
