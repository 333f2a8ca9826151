/*
 * Coroutine body that moves focus to one FocusRequester, picked by index from a list. create
 * stores the launching scope in the new instance, and invokeSuspend looks up the requester and
 * asks it for focus in one step. Any throwable from the lookup or from the request is caught, so
 * the coroutine always completes with Unit.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

public final class FocusListRequestLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public final List<FocusRequester> requesters;

        public final int requesterIndex;
        /**
         * Set by create to the scope the coroutine was launched in; it is kept as Object and cast
         * back in invokeSuspend.
         */
        public Object scope;

        public FocusListRequestLambda(List<FocusRequester> requesters, int requesterIndex, Continuation continuation) {
            super(2, continuation);
            this.requesters = requesters;
            this.requesterIndex = requesterIndex;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            FocusListRequestLambda pairs = new FocusListRequestLambda(this.requesters, this.requesterIndex, continuation);
            pairs.scope = obj;
            return pairs;
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((FocusListRequestLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.scope;
            List<FocusRequester> list = this.requesters;
            int index = this.requesterIndex;
            try {
                // An index outside the list throws here, for example index 3 on a list of size 3,
                // and that lands in the catch just like a failed focus request.
                FocusRequester requester = (FocusRequester) list.get(index);
                requester.requestFocus();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            return Unit.INSTANCE;
        }
    }
