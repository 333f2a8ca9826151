package app.ui3;

import androidx.compose.foundation.lazy.grid.LazyGridState;

// Tells the callback whether the grid's first visible item is item 0.
public final class ListAtTopCollector extends c2.i_2 implements k2.e_2 {
    public final k2.c_2 onTopChanged;

    public final LazyGridState gridState;

    public ListAtTopCollector(k2.c_2 eventCallback, LazyGridState lazyGridState, a2.e_2 continuation) {
        super(2, continuation);
        this.onTopChanged = eventCallback;
        this.gridState = lazyGridState;
    }

    @Override
    public final a2.e_2 create(Object value, a2.e_2 continuation) {
        return new ListAtTopCollector(this.onTopChanged, this.gridState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ListAtTopCollector) create((u2.y_2) scope, (a2.e_2) completion)).invokeSuspend(W1.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(result);
        // Only the index is compared, not the scroll offset, so item 0 scrolled partway still
        // counts as top. Runs once per launch without suspending.
        this.onTopChanged.invoke(Boolean.valueOf(this.gridState.getFirstVisibleItemIndex() == 0));
        return W1.r_2.a;
    }
}
