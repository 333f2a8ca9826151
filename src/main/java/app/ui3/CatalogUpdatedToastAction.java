/*
 * Coroutine body that shows a short Toast confirming the catalog was updated, using the captured
 * Context. The coroutine machinery calls invoke, which builds a fresh copy through create with the
 * same Context and runs invokeSuspend once. The body never suspends and always completes with
 * Unit.
 */
package app.ui3;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CatalogUpdatedToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public CatalogUpdatedToastAction(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CatalogUpdatedToastAction(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CatalogUpdatedToastAction create = (CatalogUpdatedToastAction) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resumption with a failure rethrows here, so the Toast appears only on a normal start.
        ResultKt.throwOnFailure(obj);
        // makeText needs a thread with a prepared Looper, normally the main thread.
        Toast.makeText(this.$context, "Catálogo actualizado", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
