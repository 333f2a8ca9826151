/*
 * Coroutine body that asks a FocusRequester for focus, but only when the captured item count is
 * above zero and the request flag is set. create stores its first argument in value before the
 * body runs, and invoke runs a fresh instance once and returns Unit whatever happens to the focus
 * call.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestOnEnter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final int $itemCount;
    public final boolean $requestFocus;
    public final FocusRequester $requester;

    public FocusRequestOnEnter(int i, boolean z, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$itemCount = i;
        this.$requestFocus = z;
        this.$requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusRequestOnEnter focusRequestOnEnter = new FocusRequestOnEnter(this.$itemCount, this.$requestFocus, this.$requester, continuation);
        focusRequestOnEnter.value = obj;
        return focusRequestOnEnter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FocusRequestOnEnter focusRequestOnEnter = (FocusRequestOnEnter) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        focusRequestOnEnter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.value;
        // Both conditions must hold: with 3 items and the flag true, focus is requested; with 0
        // items, or with the flag false, the requester is never touched.
        if (this.$itemCount > 0 && this.$requestFocus) {
            FocusRequester focusRequester = this.$requester;
            // Any Throwable from requestFocus goes to createFailure, which only wraps it in a
            // Result value that is then dropped, so the body still returns Unit.
            try {
                focusRequester.requestFocus();
            } catch (Throwable th) {
                // A failed focus request is ignored
                ResultKt.createFailure(th);
            }
        }
        return Unit.INSTANCE;
    }
}
