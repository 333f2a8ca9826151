/*
 * Saved state for HomeScreenMobileKtKt.searchCatalog across a suspension. Two states, a string, a
 * list and two ints are held in the L$ and I$ slots while it waits.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshCoroutine extends ContinuationImpl {
    public MutableState L$0;
    public MutableState L$1;
    public String L$2;
    public List L$3;
    public int I$0;
    public int I$1;
    public Object result;
    public int resultState;

    public RefreshCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption before re-entering the suspend function.
        this.resultState |= Integer.MIN_VALUE;
        // Re-enters searchCatalog with this object as its continuation, so the call continues from
        // the recorded step.
        return HomeScreenMobileKtKt.searchCatalog(null, 0, null, null, false, null, 0, this);
    }
}
