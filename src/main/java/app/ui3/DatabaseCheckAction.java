/*
 * Coroutine body that opens the app database for writing as a startup check. On success it returns
 * the writable database handle.
 */
package app.ui3;

import android.content.Context;
import android.util.Log;

import com.zalnovia.data.local.IptvDatabase;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class DatabaseCheckAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public DatabaseCheckAction(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DatabaseCheckAction(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DatabaseCheckAction) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            // Opening through the open helper makes any pending creation or migration happen now
            // rather than at the first query.
            return IptvDatabase.Companion.get(this.$context).getOpenHelper().getWritableDatabase();
        } catch (Exception e) {
            // Any Exception is swallowed here: a warning is logged under the tag SplashScreen, and
            // the value Log.w returns is boxed and returned. Callers therefore get either a
            // database handle or an Integer.
            return new Integer(Log.w("SplashScreen", "DB open check: " + e.getMessage()));
        }
    }
}
