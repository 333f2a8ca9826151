package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for FilterScreenKtKt.loadCatalog across a suspension: two states, a flag and an int.
 */
public final class LoadStateCoroutine extends ContinuationImpl {
    public MutableState L$0;
    public MutableState L$1;
    public boolean Z$0;
    public int I$0;
    public Object result;
    public int resultState;

    public LoadStateCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption before re-entering the suspend function.
        this.resultState |= Integer.MIN_VALUE;
        // Resumes loadCatalog at its saved point from this object's fields.
        return FilterScreenKtKt.loadCatalog(null, 0, null, null, false, null, null, null, 0, false, this);
    }
}
