/*
 * Coroutine body that shows a short Toast reporting a sync error, using the captured Context.
 * invoke creates a copy through create and runs it immediately, returning Unit.
 */
package app.ui3;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SyncErrorToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    /**
     * The Context stays referenced for the lambda's lifetime; an Activity context is held until
     * the coroutine finishes.
     */
    public SyncErrorToastAction(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncErrorToastAction(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        SyncErrorToastAction create = (SyncErrorToastAction) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption rethrows here before any Toast is shown.
        ResultKt.throwOnFailure(obj);
        // It must run on a thread with a prepared Looper.
        Toast.makeText(this.$context, "Error al sincronizar", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
