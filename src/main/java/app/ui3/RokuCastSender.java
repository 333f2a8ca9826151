/*
 * Coroutine body that passes a captured request object to the API service's rokuCast call with the
 * token as a bearer credential, and returns the result of execute() as the coroutine's value;
 * invoke hands that value straight back. Exceptions from the call are rethrown unchanged through
 * sneakyThrow.
 */
package app.ui3;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.RokuCastRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RokuCastSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $token;
    public final RokuCastRequest $request;

    public RokuCastSender(String str, RokuCastRequest rokuCastRequest, Continuation continuation) {
        super(2, continuation);
        this.$token = str;
        this.$request = rokuCastRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RokuCastSender) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Token "abc" becomes the first argument "Bearer abc"; the request object is passed as
            // given.
            return ApiClient.INSTANCE.getService().rokuCast("Bearer " + this.$token, this.$request).execute();
        } catch (Throwable th) {
            // sneakyThrow never returns normally; its RuntimeException return type exists only so
            // this line can be a throw.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from the call unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RokuCastSender(this.$token, this.$request, continuation);
    }
}
