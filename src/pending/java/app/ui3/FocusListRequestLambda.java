package app.ui3;

import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

/**
 * Requests focus on one entry of a FocusRequester list when launched.
 */
public final class FocusListRequestLambda extends c2.i_2 implements k2.e_2 {
        public final List<FocusRequester> requesters;

        public final int requesterIndex;
        public Object scope;

        public FocusListRequestLambda(List<FocusRequester> requesters, int requesterIndex, a2.e_2 continuation) {
            super(2, continuation);
            this.requesters = requesters;
            this.requesterIndex = requesterIndex;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            FocusListRequestLambda pairs = new FocusListRequestLambda(this.requesters, this.requesterIndex, continuation);
            // The launch scope is stored on the copy that runs, because invokeSuspend reads it
            // from there.
            pairs.scope = obj;
            return pairs;
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((FocusListRequestLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            u2.y_2 scope = (u2.y_2) this.scope;
            List<FocusRequester> list = this.requesters;
            int index = this.requesterIndex;
            try {
                // An index outside the list, or a requester not yet attached to a focusable node,
                // throws here and goes to the catch below instead of escaping.
                FocusRequester requester = (FocusRequester) list.get(index);
                requester.requestFocus();
            } catch (Throwable th) {
                a.a_2.B(th);
            }
            return W1.r_2.a;
        }
    }
