package app.ui3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import com.zalnovia.data.ApiClient;

/**
 * Fetches the cast state for one deviceId from ApiClient's service inside a coroutine and returns
 * the result of execute. The token goes in as a Bearer value. The failure of a resumed coroutine
 * and any exception from the call are both rethrown as they are through sneakyThrow, without being
 * wrapped. Each launch gets its own copy of the token and the id through create.
 */
public final class RokuCastFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;
    public final String deviceId;

    public RokuCastFetch(String token, String deviceId, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RokuCastFetch(token, deviceId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RokuCastFetch) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // The header is built by concatenation, so for example token xyz gives Bearer xyz; the
            // deviceId is passed through untouched.
            return ApiClient.INSTANCE.getService().getRokuCast("Bearer " + token, deviceId).execute();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions of the call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
