/*
 * Coroutine body that shows a short toast reporting whether a catalog sync worked, choosing the
 * text from the captured success flag. create binds a fresh instance to a continuation, and invoke
 * runs it once and returns Unit.
 */
package app.ui3;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SyncResultToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $ctx;
    public final boolean $success;

    public SyncResultToast(Context context, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$ctx = context;
        this.$success = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncResultToast(this.$ctx, this.$success, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncResultToast syncResultToast = (SyncResultToast) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        syncResultToast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result resumed into the coroutine is rethrown, so no toast appears; otherwise
        // true picks the catalog-updated text and false the sync-error text.
        ResultKt.throwOnFailure(obj);
        // Toast.makeText needs a thread with a Looper, such as the main thread.
        Toast.makeText(this.$ctx, this.$success ? "Catálogo actualizado" : "Error al sincronizar", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
