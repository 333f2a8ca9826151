/*
 * Continuation object that TvHomeRows.loadCatalogItems uses to resume after it suspends.
 * invokeSuspend saves the result, flags the label and calls loadCatalogItems again with itself.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.compose.runtime.MutableState;

public final class LoadDataContinuation extends ContinuationImpl {
        public int firstInt;
        public int secondInt;
        public MutableState firstState;
        public MutableState secondState;
        /**
         * Holds the value the continuation was resumed with, so that loadCatalogItems can read it
         * back on re-entry.
         */
        public Object result;
        public int label;

        public LoadDataContinuation(Continuation continuation) {
            super(continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Marks the call as resumed from this continuation.
            this.label |= Integer.MIN_VALUE;
            return TvHomeRows.INSTANCE.loadCatalogItems(null, 0, false, null, null, 0, this);
        }
    }
