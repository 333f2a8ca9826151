/*
 * Publishes one captured VersionResponse into a Compose MutableState when the coroutine is
 * launched. create copies the response and state into a new instance, and invoke runs
 * invokeSuspend once. The write happens in a single step with no suspension, and the result is
 * Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.VersionResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VersionStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VersionResponse $response;
    public final MutableState $state;

    public VersionStateUpdater(VersionResponse versionResponse, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$response = versionResponse;
        this.$state = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new VersionStateUpdater(this.$response, this.$state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VersionStateUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The state gets this exact response object, replacing any earlier value; null is not
        // filtered out.
        this.$state.setValue(this.$response);
        return Unit.INSTANCE;
    }
}
