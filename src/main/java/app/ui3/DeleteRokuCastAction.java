/*
 * Coroutine body that sends a blocking request to delete one Roku cast entry, identified by
 * castId, using the captured token, and returns the result of execute(). invoke clones the lambda
 * through create and runs invokeSuspend once.
 */
package app.ui3;

import com.zalnovia.data.ApiClient;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class DeleteRokuCastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $castId;
    public final String $token;

    /**
     * The first argument is the token and the second is the cast id; swapping them would send the
     * id as the credential.
     */
    public DeleteRokuCastAction(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.$token = str;
        this.$castId = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteRokuCastAction(this.$token, this.$castId, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DeleteRokuCastAction) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The Bearer prefix is added here, so callers must pass the raw token. Failures,
            // including I/O errors from execute(), are rethrown unchanged through rethrow.
            return ApiClient.INSTANCE.getService().deleteRokuCast("Bearer " + this.$token, this.$castId).execute();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Lets checked exceptions from execute() propagate without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
