/*
 * Performs a login request with a captured username and password and returns the raw Retrofit
 * Response as the coroutine's result. invoke copies the credentials into a new instance through
 * create and runs invokeSuspend. That call blocks on the HTTP call and does not suspend.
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

public final class LoginCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $username;
    public final String $password;

    public LoginCall(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.$username = str;
        this.$password = str2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginCall(this.$username, this.$password, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(obj);
            // The Response is returned whatever its status, so the caller must check isSuccessful
            // and the body. execute() blocks the dispatcher thread for the whole request.
            return ApiClient.INSTANCE.getService().login(new LoginRequest(this.$username, this.$password)).execute();
        } catch (Throwable throwable) {
            // An IOException or other failure from execute() is rethrown unchanged, so the
            // awaiting caller sees the original exception.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as the IOException of execute()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
