/*
 * Coroutine body that asks a FocusRequester for focus only if the captured item count is above
 * zero and the request flag is set. create saves its first argument in value before the body runs,
 * and invoke runs a fresh instance once and returns Unit regardless of the focus call's outcome.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestOnResume extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final int $itemCount;
    public final boolean $requestFocus;
    public final FocusRequester $requester;

    public FocusRequestOnResume(int i, boolean z, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$itemCount = i;
        this.$requestFocus = z;
        this.$requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusRequestOnResume focusRequestOnResume = new FocusRequestOnResume(this.$itemCount, this.$requestFocus, this.$requester, continuation);
        focusRequestOnResume.value = obj;
        return focusRequestOnResume;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FocusRequestOnResume focusRequestOnResume = (FocusRequestOnResume) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        focusRequestOnResume.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.value;
        // Both checks must pass: 2 items with the flag true requests focus, while 0 items or a
        // false flag leaves the requester untouched.
        if (this.$itemCount > 0 && this.$requestFocus) {
            FocusRequester focusRequester = this.$requester;
            // A Throwable from requestFocus is handed to createFailure, which only wraps it in a
            // Result that is discarded, so the body still ends with Unit.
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
