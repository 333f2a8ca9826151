package app.ui3;

import androidx.compose.ui.focus.FocusRequester;

/**
 * Requests focus on a single FocusRequester when launched.
 */
public final class QuaternaryFocusRequestLambda extends c2.i_2 implements k2.e_2 {
        public final FocusRequester focusRequester;
        public Object scope;

        public QuaternaryFocusRequestLambda(FocusRequester focusRequester, a2.e_2 continuation) {
            super(2, continuation);
            this.focusRequester = focusRequester;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            QuaternaryFocusRequestLambda lambda = new QuaternaryFocusRequestLambda(this.focusRequester, continuation);
            // The launch scope is stored on the copy that runs, not on this instance.
            lambda.scope = obj;
            return lambda;
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((QuaternaryFocusRequestLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            u2.y_2 scope = (u2.y_2) this.scope;
            FocusRequester focusRequester = this.focusRequester;
            try {
                // Throws if the requester is not yet attached to a focusable node; the catch hands
                // that to a.a_2.B instead of letting it escape.
                focusRequester.requestFocus();
            } catch (Throwable th) {
                a.a_2.B(th);
            }
            return W1.r_2.a;
        }
    }
