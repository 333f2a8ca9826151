/*
 * Coroutine body that shows a short toast saying there are no changes, using the captured Context.
 * create binds a fresh instance to a continuation, and invoke runs it once and returns Unit.
 */
package app.ui3;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoChangesToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $ctx;

    public NoChangesToast(Context context, Continuation continuation) {
        super(2, continuation);
        this.$ctx = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NoChangesToast(this.$ctx, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NoChangesToast noChangesToast = (NoChangesToast) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        noChangesToast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine is resumed with a failed Result, this rethrows and no toast is shown.
        ResultKt.throwOnFailure(obj);
        // Toast.makeText needs a Looper thread, such as the main thread.
        Toast.makeText(this.$ctx, "Sin cambios", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
