/*
 * Coroutine body that sends a blocking sync-check request with the captured token and returns the
 * object produced by execute() to the caller. invoke copies the lambda through create and runs
 * invokeSuspend directly, so the network call runs on whatever thread the coroutine was launched
 * on.
 */
package app.ui3;

import com.zalnovia.data.ApiClient;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class CheckSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $token;

    public CheckSyncAction(String str, Continuation continuation) {
        super(2, continuation);
        this.$token = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CheckSyncAction(this.$token, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CheckSyncAction) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The token is passed as is, without the "Bearer " prefix that DeleteRokuCastAction
            // adds. execute() blocks the current thread until the server answers or the call
            // fails.
            return ApiClient.INSTANCE.getService().checkSync(this.$token).execute();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Lets checked exceptions from execute() propagate without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
