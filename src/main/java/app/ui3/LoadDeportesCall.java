/*
 * Fetches the sports listing from the remote service with a bearer token and publishes the outcome
 * into two Compose states. invoke builds a copy through create and runs invokeSuspend. That blocks
 * the current thread on the Retrofit call and writes either the response body or an error message.
 * Only one of the two states is written per run, and neither is cleared first.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.DeportesResponse;

import retrofit2.Response;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadDeportesCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $token;
    public final MutableState<DeportesResponse> $state;
    public final MutableState<String> $errorState;

    public LoadDeportesCall(String str, MutableState<DeportesResponse> mutableState, MutableState<String> mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$token = str;
        this.$state = mutableState;
        this.$errorState = mutableState2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new LoadDeportesCall(this.$token, this.$state, this.$errorState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadDeportesCall) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(obj);
            // The token is sent as "Bearer " plus the token; a null token would produce the
            // literal text "Bearer null". execute() is synchronous, so the coroutine's dispatcher
            // thread is blocked until the response arrives.
            Response<DeportesResponse> execute = ApiClient.INSTANCE.getService().getDeportes("Bearer " + this.$token).execute();
            if (execute.isSuccessful()) {
                // On a 2xx status the body is stored as-is. Retrofit can give a null body, for
                // example on 204, and the error state is left untouched in this branch.
                this.$state.setValue(execute.body());
            } else {
                // Any non-2xx status, such as 401 or 500, sets the same fixed user message and
                // leaves the data state unchanged.
                this.$errorState.setValue("Deportes no disponible actualmente - intenta más tarde");
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // A network failure from execute() does not set the error state. It is rethrown and
            // ends the coroutine with that exception.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as the IOException of execute()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased to Throwable, so this cast never fails and the original exception escapes
        // unchanged. The method never returns, and the RuntimeException return type only lets
        // callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
