/*
 * Sends a login request built from the captured username and password, and returns the Retrofit
 * Response as the coroutine result. create copies the credentials into a new instance for each
 * launch. invokeSuspend then blocks on the call without suspending.
 */
package app.ui3;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.LoginRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoginRetryCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $username;
    public final String $password;

    public LoginRetryCall(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.$username = str;
        this.$password = str2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginRetryCall(this.$username, this.$password, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginRetryCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(obj);
            // No status check is made here: a 401 comes back as a normal Response, and only
            // transport errors throw. The request runs synchronously on whatever thread the
            // coroutine is dispatched to.
            return ApiClient.INSTANCE.getService().login(new LoginRequest(this.$username, this.$password)).execute();
        } catch (Throwable throwable) {
            // The original Throwable propagates to the caller unchanged, because sneakyThrow never
            // wraps it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as the IOException of execute()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
