/*
 * Coroutine body that shows a short toast telling the user the server connection failed, using the
 * captured Context. create hands the same Context to a new instance bound to a continuation, and
 * invoke runs the body once and returns Unit.
 */
package app.ui3;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $ctx;

    public ConnectionErrorToast(Context context, Continuation continuation) {
        super(2, continuation);
        this.$ctx = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectionErrorToast(this.$ctx, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConnectionErrorToast connectionErrorToast = (ConnectionErrorToast) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        connectionErrorToast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result resumed into the coroutine is rethrown here, so no toast appears in that
        // case.
        ResultKt.throwOnFailure(obj);
        // Toast.makeText needs a thread with a Looper, such as the main thread.
        Toast.makeText(this.$ctx, "Error conectando al servidor", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
