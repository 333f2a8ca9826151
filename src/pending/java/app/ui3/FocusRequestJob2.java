package app.ui3;

import androidx.compose.ui.focus.FocusRequester;

// Requests focus, ignoring any failure.
public final class FocusRequestJob2 extends c2.i_2 implements k2.e_2 {
    public Object scope;
    public final FocusRequester focusRequester;

    public FocusRequestJob2(FocusRequester focusRequester, a2.e_2 continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    @Override
    public final a2.e_2 create(Object value, a2.e_2 continuation) {
        FocusRequestJob2 focusRequestJob2 = new FocusRequestJob2(this.focusRequester, continuation);
        // Each launch gets a fresh instance carrying the scope and the same requester.
        focusRequestJob2.scope = value;
        return focusRequestJob2;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FocusRequestJob2) create((u2.y_2) scope, (a2.e_2) completion)).invokeSuspend(W1.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(result);
        u2.y_2 coroutineScope = (u2.y_2) this.scope;
        try {
            // requestFocus can throw when the requester is not attached; any Throwable is caught
            // here and handed to a.a_2.B.
            this.focusRequester.requestFocus();
        } catch (Throwable th) {
            a.a_2.B(th);
        }
        return W1.r_2.a;
    }
}
