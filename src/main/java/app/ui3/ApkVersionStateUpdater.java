/*
 * Writes one captured VersionApkDto into a Compose MutableState when the coroutine is launched.
 * invoke builds a fresh instance through create and runs invokeSuspend once. Nothing in the body
 * suspends, so the state is set and Unit returned in a single step.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.VersionApkDto;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApkVersionStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VersionApkDto $dto;
    public final MutableState $state;

    public ApkVersionStateUpdater(VersionApkDto versionApkDto, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$dto = versionApkDto;
        this.$state = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApkVersionStateUpdater(this.$dto, this.$state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ApkVersionStateUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Replaces the whole value with no check, so a null dto would be stored as null and any
        // earlier value is dropped.
        this.$state.setValue(this.$dto);
        return Unit.INSTANCE;
    }
}
