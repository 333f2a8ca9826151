/*
 * Coroutine body that requests focus from a FocusRequester only when the captured item count is
 * positive and the request flag is true. create puts its first argument into value before the body
 * runs, and invoke runs a new instance once and always returns Unit, even when the focus call
 * fails.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestOnLaunch extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final int $itemCount;
    public final boolean $requestFocus;
    public final FocusRequester $requester;

    public FocusRequestOnLaunch(int i, boolean z, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$itemCount = i;
        this.$requestFocus = z;
        this.$requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusRequestOnLaunch focusRequestOnLaunch = new FocusRequestOnLaunch(this.$itemCount, this.$requestFocus, this.$requester, continuation);
        focusRequestOnLaunch.value = obj;
        return focusRequestOnLaunch;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FocusRequestOnLaunch focusRequestOnLaunch = (FocusRequestOnLaunch) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        focusRequestOnLaunch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.value;
        // With 5 items and the flag true, focus is requested; an item count of 0, or a false flag,
        // skips the requester entirely.
        if (this.$itemCount > 0 && this.$requestFocus) {
            FocusRequester focusRequester = this.$requester;
            // A Throwable from requestFocus is passed to createFailure, which just wraps it in a
            // Result that nothing reads, so the body still returns Unit.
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
