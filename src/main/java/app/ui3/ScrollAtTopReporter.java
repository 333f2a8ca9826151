/*
 * Tells a callback that the view is at the top by passing true when the coroutine is launched.
 * invoke builds a copy through create and runs invokeSuspend, which does not suspend.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollAtTopReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onAtTop;

    public ScrollAtTopReporter(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onAtTop = function1;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ScrollAtTopReporter(this.$onAtTop, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ScrollAtTopReporter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The value is a constant true and is not based on any scroll position, so every launch
        // reports the top state once. The callback receives a boxed Boolean, since Function1 takes
        // an object.
        this.$onAtTop.invoke(Boxing.boxBoolean(true));
        return Unit.INSTANCE;
    }
}
