package app.ui3;

import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

// Requests focus on the requester at the given index, ignoring any failure.
public final class IndexedFocusRequest extends c2.i_2 implements k2.e_2 {
    public Object scope;
    public final List requesters;

    public final int index;

    /**
     * The list is held by reference; the index is looked up against its contents only when the
     * coroutine runs.
     */
    public IndexedFocusRequest(List requesters, int index, a2.e_2 continuation) {
        super(2, continuation);
        this.requesters = requesters;
        this.index = index;
    }

    @Override
    public final a2.e_2 create(Object value, a2.e_2 continuation) {
        IndexedFocusRequest indexedFocusRequest = new IndexedFocusRequest(this.requesters, this.index, continuation);
        indexedFocusRequest.scope = value;
        return indexedFocusRequest;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IndexedFocusRequest) create((u2.y_2) scope, (a2.e_2) completion)).invokeSuspend(W1.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(result);
        u2.y_2 coroutineScope = (u2.y_2) this.scope;
        // An index outside the list or an unattached requester throws inside the try, so both are
        // caught and passed to a.a_2.B.
        try {
            ((FocusRequester) this.requesters.get(this.index)).requestFocus();
        } catch (Throwable th) {
            a.a_2.B(th);
        }
        return W1.r_2.a;
    }
}
