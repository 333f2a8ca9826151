/*
 * Continuation object for loadMoviesPage. It holds two MutableState references and two int
 * counters between suspensions. On resume it records the value in result, sets the sign bit of
 * flags and calls loadMoviesPage again with itself.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int flags;
    public MutableState first;
    public MutableState second;
    public int index;
    public int count;
    public Object result;

    public RetryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return HomeScreenMobileKtKt.loadMoviesPage(null, 0, false, null, null, 0, this);
    }
}
