/*
 * Saved state for TvHomeRows.loadSearchResults across a suspension. Its slots hold four Compose
 * states, a string, a list, a flag and an int, along with the resumed result and a state word.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import java.util.List;

import continuations.Continuation;
import app.continuation.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public MutableState L$0;
    public MutableState L$1;
    public MutableState L$2;
    public MutableState L$3;
    public String L$4;
    public List L$5;
    public boolean Z$0;
    public int I$0;
    public Object result;
    public int resultState;

    public SearchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption before re-entering the suspend function.
        this.resultState |= Integer.MIN_VALUE;
        // Re-enters loadSearchResults with this object, so it continues from the recorded step.
        return TvHomeRows.loadSearchResults(null, 0, false, null, null, null, null, null, null, 0, false, this);
    }
}
