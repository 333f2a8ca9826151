/*
 * Sends a cast request through ApiClient's service inside a coroutine, with the token as a Bearer
 * authorization value, and returns whatever execute returns. Any Throwable, including checked
 * exceptions from execute, is rethrown unchanged through sneakyThrow, so the coroutine fails with
 * the original exception type. create copies the token and the request into a fresh instance per
 * launch.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import com.zalnovia.data.ApiClient;
import com.zalnovia.data.RokuCastRequest;

public final class RokuCastCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;
    public final RokuCastRequest request;

    public RokuCastCall(String token, RokuCastRequest request, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.request = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RokuCastCall(token, request, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RokuCastCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // With a token of abc the header reads Bearer abc; a null token gives Bearer null,
            // because Java string concatenation writes null as text.
            return ApiClient.INSTANCE.getService().rokuCast("Bearer " + token, request).execute();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions of the call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
