/*
 * Continuation object for AppConstants.loadCatalogItems2. It holds two MutableState references and
 * two ints, plus the resumed result and a label.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

// Continuation state of AppConstants.loadCatalogItems2.
public final class StateBindingContinuation extends c2.c_2 {
    public int crc;

    public int pageIndex;

    public MutableState loadingState;

    public MutableState errorState;
    public Object result;
    public int label;

    public StateBindingContinuation(a2.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's top bit before re-entering loadCatalogItems2 with this object marks the
        // call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return AppConstants.loadCatalogItems2(null, 0, false, null, null, 0, this);
    }
}
