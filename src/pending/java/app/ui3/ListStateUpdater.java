package app.ui3;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

// Stores the list in the given state.
public final class ListStateUpdater extends c2.i_2 implements k2.e_2 {

    public final ArrayList items;

    public final MutableState listState;

    public ListStateUpdater(ArrayList arrayList, MutableState mutableState, a2.e_2 continuation) {
        super(2, continuation);
        this.items = arrayList;
        this.listState = mutableState;
    }

    @Override
    public final a2.e_2 create(Object value, a2.e_2 continuation) {
        return new ListStateUpdater(this.items, this.listState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ListStateUpdater) create((u2.y_2) scope, (a2.e_2) completion)).invokeSuspend(W1.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(result);
        int initialIndex = VivoScreenKt.initialIndex;
        // Stores the same list object, not a copy, so later changes the caller makes to that list
        // are seen through the state.
        this.listState.setValue(this.items);
        return W1.r_2.a;
    }
}
