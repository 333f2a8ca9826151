/*
 * Continuation object that HomeScreenMobileKtKt.loadSeriesPage uses to resume after it suspends.
 * invokeSuspend saves the result, flags the label and calls loadSeriesPage again with itself.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.compose.runtime.MutableState;

public final class LoadStateContinuation extends ContinuationImpl {

        public int label;
        /**
         * Holds the value the continuation was resumed with, so that loadSeriesPage can read it
         * back on re-entry.
         */
        public Object result;
        public MutableState firstState;
        public MutableState secondState;
        public int firstInt;
        public int secondInt;

        public LoadStateContinuation(Continuation continuation) {
            super(continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Marks the call as resumed from this continuation.
            this.label |= Integer.MIN_VALUE;
            return HomeScreenMobileKtKt.loadSeriesPage(null, 0, false, null, null, 0, this);
        }
    }
