/*
 * Coroutine body that asks a single FocusRequester to take focus. create stores the launching
 * scope in the new instance, and invokeSuspend makes the request in one step without suspending. A
 * throwable from the request is caught, so the coroutine completes with Unit and the failure does
 * not reach the launching scope.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import androidx.compose.ui.focus.FocusRequester;

public final class PrimaryFocusRequestLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public final FocusRequester focusRequester;
        /**
         * Set by create to the scope that was passed to invoke; it is kept as Object and cast back
         * in invokeSuspend.
         */
        public Object scope;

        public PrimaryFocusRequestLambda(FocusRequester focusRequester, Continuation continuation) {
            super(2, continuation);
            this.focusRequester = focusRequester;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            PrimaryFocusRequestLambda pairs = new PrimaryFocusRequestLambda(this.focusRequester, continuation);
            pairs.scope = obj;
            return pairs;
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((PrimaryFocusRequestLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Only a resume with a failure escapes, because this check runs before the guarded
            // focus request.
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.scope;
            FocusRequester focusRequester = this.focusRequester;
            try {
                // Throws if the requester is not yet attached to a focusable node; the catch hands
                // that to ResultKt.createFailure instead of letting it escape.
                focusRequester.requestFocus();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            return Unit.INSTANCE;
        }
    }
