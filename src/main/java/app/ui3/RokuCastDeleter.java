/*
 * Coroutine body that asks the API service to delete the cast entry for a device id, authorizing
 * with the captured token, and returns the result of execute() as the coroutine's value.
 * Exceptions from the call are rethrown unchanged through sneakyThrow.
 */
package app.ui3;

import com.zalnovia.data.ApiClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RokuCastDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $token;
    public final String $deviceId;

    public RokuCastDeleter(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.$token = str;
        this.$deviceId = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RokuCastDeleter) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The token is sent as a bearer credential: token "abc" becomes "Bearer abc". A blank
            // token is not replaced with null here.
            return ApiClient.INSTANCE.getService().deleteRokuCast("Bearer " + this.$token, this.$deviceId).execute();
        } catch (Throwable th) {
            // sneakyThrow always throws; its return type only lets this line be a throw statement.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from the call unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RokuCastDeleter(this.$token, this.$deviceId, continuation);
    }
}
